/*
 * Types a RecordInfo as a ConfirmOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ConfirmOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ConfirmOrderEvent extends ConfirmOrderMessageHolder {

    public ConfirmOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
