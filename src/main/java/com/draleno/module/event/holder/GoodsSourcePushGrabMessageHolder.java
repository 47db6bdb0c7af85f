/*
 * Identical to ResponseHolder in data; getResponse returns the DeliveryResultInfo given to the
 * constructor here.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class GoodsSourcePushGrabMessageHolder extends ResponseHolder {

    public GoodsSourcePushGrabMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
