/*
 * Holds one DeliveryResultInfo through ResponseHolder; handlers tell it from sibling holders by
 * type alone.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class BCdrivercancelOrderMessageHolder extends ResponseHolder {

    public BCdrivercancelOrderMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
