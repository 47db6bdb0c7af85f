/*
 * Adds no fields to ResponseHolder; its distinct type lets receivers single out this push.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class ContactAddressPushHolder extends ResponseHolder {

    public ContactAddressPushHolder(DeliveryResultInfo response) {
        super(response);
    }
}
