/*
 * Holds one DeliveryResultInfo through ResponseHolder; handlers tell it apart by type alone.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class KaPayMessageHolder extends ResponseHolder {

    public KaPayMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
