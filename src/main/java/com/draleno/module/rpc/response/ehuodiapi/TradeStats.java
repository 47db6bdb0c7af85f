/*
 * Gson fills two int counts, a text rating and a double under weekincome. Missing or null keys
 * leave 0, 0.0 or null, and the accessors only store and return the values.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeStats  implements Serializable {
    /**
     * tradecount and tradesum are ints: a quoted "12" still parses, while 12.5 or a value past int
     * range makes Gson throw.
     */
    @SerializedName("tradecount")
    private int tradeCount;
    @SerializedName("dispatchrating")
    private String dispatchRating;
    @SerializedName("weekincome")
    private double weekIncome;
    @SerializedName("tradesum")
    private int tradeSum;


    public int getTradeSum() {
        return tradeSum;
    }

    public void setWeekIncome(double weekIncome) {
        this.weekIncome = weekIncome;
    }

    public void setTradeSum(int tradeSum) {
        this.tradeSum = tradeSum;
    }

    public void setDispatchRating(String dispatchRating) {
        this.dispatchRating = dispatchRating;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public String getDispatchRating() {
        return dispatchRating;
    }

    public double getWeekIncome() {
        return weekIncome;
    }
}
