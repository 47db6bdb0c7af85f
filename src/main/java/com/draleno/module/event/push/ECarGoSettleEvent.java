/*
 * Gives a RecordInfo its own class over the shared ResponseHolder, only forwarding it.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ResponseHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ECarGoSettleEvent extends ResponseHolder {

    public ECarGoSettleEvent(RecordInfo ri) {
        super(ri);
    }
}
