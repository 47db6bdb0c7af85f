/*
 * ActivityPushEvent extends it, so every ActivityPushEvent is also a PopupMessageHolder.
 */
package com.draleno.module.event.holder;

import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class PopupMessageHolder extends ResponseHolder {

    public PopupMessageHolder(DeliveryResultInfo response) {
        super(response);
    }
}
