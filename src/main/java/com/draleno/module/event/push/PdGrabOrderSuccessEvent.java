/*
 * Types a RecordInfo as a PdGrabOrderSuccessMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PdGrabOrderSuccessMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PdGrabOrderSuccessEvent extends PdGrabOrderSuccessMessageHolder {

    public PdGrabOrderSuccessEvent(RecordInfo ri) {
        super(ri);
    }
}
