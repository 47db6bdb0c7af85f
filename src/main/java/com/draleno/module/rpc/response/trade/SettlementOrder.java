/*
 * Wraps one trade number that Gson reads from the "tradenumber" key. It is Serializable so it can
 * travel inside a serialized SettlementDetail's order list.
 */
package com.draleno.module.rpc.response.trade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettlementOrder implements Serializable{

    @SerializedName("tradenumber")
    private String tradeNumber;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }
}
