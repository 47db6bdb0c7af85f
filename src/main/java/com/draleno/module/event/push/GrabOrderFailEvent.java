/*
 * Types a RecordInfo as a GrabOrderFailMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.GrabOrderFailMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class GrabOrderFailEvent extends GrabOrderFailMessageHolder {

    public GrabOrderFailEvent(RecordInfo ri) {
        super(ri);
    }
}
