/*
 * Types a RecordInfo as an UpdateDelegateAmountMessageHolder, handing it unchanged to that
 * holder's constructor.
 */
package com.draleno.module.event.push;

import com.draleno.module.event.holder.UpdateDelegateAmountMessageHolder;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

public class UpdateDelegateAmountEvent extends UpdateDelegateAmountMessageHolder {

    public UpdateDelegateAmountEvent(RecordInfo ri) {
        super(ri);
    }
}
