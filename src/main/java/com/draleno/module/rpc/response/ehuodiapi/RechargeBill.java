/*
 * Gson fills a link and a business number from the url and businessnumber keys; nothing here
 * checks either value, and a missing key leaves null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class RechargeBill {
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
