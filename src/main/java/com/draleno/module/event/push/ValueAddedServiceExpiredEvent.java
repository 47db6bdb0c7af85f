/*
 * Types a RecordInfo as a ValueAddedServiceExpiredHolder, handing it unchanged to that holder's
 * constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.ValueAddedServiceExpiredHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class ValueAddedServiceExpiredEvent extends ValueAddedServiceExpiredHolder {

    public ValueAddedServiceExpiredEvent(RecordInfo ri) {
        super(ri);
    }
}
