/*
 * Wraps a DeliveryResultInfo with no extra state; receivers identify this message solely by its
 * class.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class AuthticationPassMessageHolder extends ResponseHolder {

    public AuthticationPassMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
