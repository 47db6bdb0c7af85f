/*
 * Identical to ResponseHolder in data; getResponse returns the DeliveryResultInfo given to the
 * constructor here.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class ConfirmOrderMessageHolder extends ResponseHolder {

    public ConfirmOrderMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
