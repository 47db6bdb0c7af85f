/*
 * Wraps a DeliveryResultInfo with no extra state; receivers identify this message solely by class.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class SystemMessageHolder extends ResponseHolder {

    public SystemMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
