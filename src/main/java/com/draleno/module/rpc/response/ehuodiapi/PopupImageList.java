/*
 * Wraps the imglist JSON array as a list of PopupAd. getPopupList is an alias that returns the
 * same list reference as getImageList.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PopupImageList implements Serializable {

    @SerializedName("imglist")
    private List<PopupAd> imageList;

    public List<PopupAd> getImageList() {
        return imageList;
    }

    public void setImageList(List<PopupAd> imageList) {
        this.imageList = imageList;
    }

    public List<PopupAd> getPopupList() {
        return getImageList();
    }
}
