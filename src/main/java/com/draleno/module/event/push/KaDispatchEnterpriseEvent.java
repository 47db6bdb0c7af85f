/*
 * Gives a RecordInfo its own class over the shared ResponseHolder; the constructor only forwards
 * it.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ResponseHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class KaDispatchEnterpriseEvent extends ResponseHolder {

    public KaDispatchEnterpriseEvent(RecordInfo ri) {
        super(ri);
    }
}
