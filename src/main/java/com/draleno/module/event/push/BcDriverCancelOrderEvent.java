/*
 * Types a RecordInfo as a BCdrivercancelOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.BCdrivercancelOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class BcDriverCancelOrderEvent extends BCdrivercancelOrderMessageHolder {

    public BcDriverCancelOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
