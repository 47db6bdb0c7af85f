/*
 * Gson reads the short key tn into tradeNumber and businessnumber into businessNumber; both stay
 * null when absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class TradeInfo {
    @SerializedName("tn")
    private String tradeNumber;
    @SerializedName("businessnumber")
    private String businessNumber;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }
}
