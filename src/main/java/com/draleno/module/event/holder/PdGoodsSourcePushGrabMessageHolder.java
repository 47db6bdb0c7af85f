/*
 * Adds no fields to ResponseHolder; its distinct type lets receivers single out this message kind.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class PdGoodsSourcePushGrabMessageHolder extends ResponseHolder {

    public PdGoodsSourcePushGrabMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
