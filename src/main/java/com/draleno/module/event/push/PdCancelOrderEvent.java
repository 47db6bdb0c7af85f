/*
 * Types a RecordInfo as a PdCancelOrderMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PdCancelOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PdCancelOrderEvent extends PdCancelOrderMessageHolder {

    public PdCancelOrderEvent(RecordInfo ri) {
        super(ri);
    }
}
