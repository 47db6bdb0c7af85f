/*
 * Wraps the popups JSON object, so a reply shaped {popups: {imglist: [...]}} reaches its PopupAd
 * items through getPopups().getPopupList().
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Popups implements Serializable {

    @SerializedName("popups")
    private PopupImageList popups;

    public PopupImageList getPopups() {
        return popups;
    }

    public void setPopups(PopupImageList popups) {
        this.popups = popups;
    }
}
