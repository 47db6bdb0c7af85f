/*
 * Wraps a DeliveryResultInfo with no extra state; receivers identify this message by class.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class OutOfOrderMessageHolder extends ResponseHolder {

    public OutOfOrderMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
