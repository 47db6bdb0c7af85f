/*
 * Wraps a DeliveryResultInfo with no extra state; receivers identify this message solely by class.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class PullLogMessageHolder extends ResponseHolder {

    public PullLogMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
