/*
 * Types a RecordInfo as a BusCancelOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.BusCancelOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class BusCancelOrderEvent extends BusCancelOrderMessageHolder {

    public BusCancelOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
