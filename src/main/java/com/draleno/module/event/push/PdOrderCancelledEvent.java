/*
 * Shares PdCancelOrderMessageHolder with PdCancelOrderEvent, so the two differ only by class.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PdCancelOrderMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PdOrderCancelledEvent extends PdCancelOrderMessageHolder {

    public PdOrderCancelledEvent(RecordInfo ri) {
        super(ri);
    }
}
