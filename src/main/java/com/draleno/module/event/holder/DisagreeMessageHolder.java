/*
 * Identical to ResponseHolder in data; getResponse returns the DeliveryResultInfo given to the
 * constructor.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class DisagreeMessageHolder extends ResponseHolder {

    public DisagreeMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
