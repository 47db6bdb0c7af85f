/*
 * Holds one DeliveryResultInfo through ResponseHolder; handlers tell it apart by type alone.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class UnsubscribeMessageHolder extends ResponseHolder {

    public UnsubscribeMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
