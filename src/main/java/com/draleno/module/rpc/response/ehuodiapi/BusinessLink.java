/*
 * Carries one URL paired with a business number, filled by Gson from the url and businessnumber
 * keys; either field stays null when its key is missing.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class BusinessLink {
    @SerializedName("url")
    private String url;

    @SerializedName("businessnumber")
    private String businessNumber;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }
}
