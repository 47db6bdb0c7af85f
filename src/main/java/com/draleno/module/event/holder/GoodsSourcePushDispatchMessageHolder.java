/*
 * Holds one DeliveryResultInfo through ResponseHolder; handlers tell this message from sibling
 * holders by type alone.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class GoodsSourcePushDispatchMessageHolder extends ResponseHolder {

    public GoodsSourcePushDispatchMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
