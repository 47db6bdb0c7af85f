/*
 * Wraps a DeliveryResultInfo with no extra state; receivers identify this message solely by its
 * class.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class AddFavoriteMessageHolder extends ResponseHolder {

    public AddFavoriteMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
