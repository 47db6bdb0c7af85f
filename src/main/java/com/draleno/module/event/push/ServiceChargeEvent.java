/*
 * Types a RecordInfo as a ServiceChargeMessageHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ServiceChargeMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ServiceChargeEvent extends ServiceChargeMessageHolder {

    public ServiceChargeEvent(RecordInfo ri) {
        super(ri);
    }
}
