/*
 * Holds a single trade number, read from the tradenumber key and kept as a string. The class is
 * Serializable with a fixed version of 1.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeNumberInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 充电订单号
     */
    @SerializedName("tradenumber")
    private String tradeNumber;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }
}
