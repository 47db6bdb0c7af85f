/*
 * Adds no fields to ResponseHolder; its distinct type lets receivers single out this message.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class RefuceOrderMessageHolder extends ResponseHolder {

    public RefuceOrderMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
