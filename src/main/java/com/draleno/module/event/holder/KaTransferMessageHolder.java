/*
 * Identical to ResponseHolder in data; getResponse returns the constructor's DeliveryResultInfo.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class KaTransferMessageHolder extends ResponseHolder {

    public KaTransferMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
