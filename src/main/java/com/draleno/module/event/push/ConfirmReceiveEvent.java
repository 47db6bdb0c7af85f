/*
 * Types a RecordInfo as a ConfirmReceiveMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ConfirmReceiveMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ConfirmReceiveEvent extends ConfirmReceiveMessageHolder {

    public ConfirmReceiveEvent(RecordInfo ri) {
        super(ri);
    }
}
