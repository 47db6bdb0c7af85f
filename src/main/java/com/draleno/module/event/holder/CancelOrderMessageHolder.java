/*
 * Identical to ResponseHolder in data; getResponse returns the DeliveryResultInfo given to the
 * constructor.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class CancelOrderMessageHolder extends ResponseHolder {

    public CancelOrderMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
