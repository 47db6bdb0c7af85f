/*
 * Wraps a DeliveryResultInfo with no extra state; receivers identify this message kind solely by
 * its class.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class CaptainDeleteMessageHolder extends ResponseHolder {

    public CaptainDeleteMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
