/*
 * Holds one DeliveryResultInfo through ResponseHolder; handlers tell it from siblings by type
 * alone.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class CheckLoginMessageHolder extends ResponseHolder {

    public CheckLoginMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
