/*
 * Types a RecordInfo as a GrabOrderSuccessMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.GrabOrderSuccessMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class GrabOrderSuccessEvent extends GrabOrderSuccessMessageHolder {

    public GrabOrderSuccessEvent(RecordInfo ri) {
        super(ri);
    }
}
