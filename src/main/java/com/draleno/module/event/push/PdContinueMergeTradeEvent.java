/*
 * Types a RecordInfo as a PdContinueMergeTradeMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.PdContinueMergeTradeMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class PdContinueMergeTradeEvent extends PdContinueMergeTradeMessageHolder {

    public PdContinueMergeTradeEvent(RecordInfo ri) {
        super(ri);
    }
}
