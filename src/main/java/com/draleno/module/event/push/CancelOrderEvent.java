/*
 * Types a RecordInfo as a CancelOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.CancelOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class CancelOrderEvent extends CancelOrderMessageHolder {

    public CancelOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
