/*
 * Holds a wait-time charge as three text values filled by Gson. None of them is computed here, so
 * the cost is not derived from the minutes, and any sum or comparison needs parsing and null
 * handling first.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WaitingFee implements Serializable {

    /**
     * 等待的分钟数
     */
    @SerializedName("waittime")
    private String waitTime;
    /**
     * 已经超时的分钟数
     */
    @SerializedName("overtime")
    private String overTime;

    /**
     * 当前等待费用
     */
    @SerializedName("waitcost")
    private String waitCost;

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getWaitCost() {
        return waitCost;
    }

    public void setWaitCost(String waitCost) {
        this.waitCost = waitCost;
    }
}
