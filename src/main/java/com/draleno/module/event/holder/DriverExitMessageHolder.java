/*
 * Adds no fields to ResponseHolder; its distinct type lets receivers single out this message.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class DriverExitMessageHolder extends ResponseHolder {

    public DriverExitMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
