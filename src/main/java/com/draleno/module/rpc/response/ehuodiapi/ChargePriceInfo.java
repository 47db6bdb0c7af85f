/*
 * Holds one price entry: a start time with the electricity and service unit prices, all as raw
 * strings. Only a start time is held, with no end time or duration.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargePriceInfo implements Serializable {

    public ChargePriceInfo() {
        super();
    }

    private static final long serialVersionUID = 1L;

    /**
     * 开始时间
     */
    @SerializedName("StartTime")
    private String startTime;

    /**
     * 电费
     */
    @SerializedName("ElecPrice")
    private String elecPrice;

    /**
     * 服务费
     */
    @SerializedName("SevicePrice")
    private String sevicePrice;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getElecPrice() {
        return elecPrice;
    }

    public void setElecPrice(String elecPrice) {
        this.elecPrice = elecPrice;
    }

    /**
     * Read from the JSON key "SevicePrice", the same key ChargeDetailItem uses for its service
     * price.
     */
    public String getSevicePrice() {
        return sevicePrice;
    }

    public void setSevicePrice(String sevicePrice) {
        this.sevicePrice = sevicePrice;
    }
}
