/*
 * Holds one waypoint on a route with its id, address and a second related id, plus an isCheck flag
 * that starts as false. getWaypointId is an alias that returns the same id as getTradeWaypointId.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeWaypoint implements Serializable {
    /**
     * 贸易路线途经点标识
     */
    @SerializedName("tradewaypointid")
    private String tradeWaypointId;
    /**
     * 途经点地址
     */
    @SerializedName("pointaddress")
    private String pointAddress;
    /**
     * 邮车货途标识
     */
    @SerializedName("ettradewaypointid")
    private String etTradeWaypointId;

    /**
     * Mapped from the camelCase key isCheck, unlike the lowercase keys beside it, and a missing
     * key leaves it false. The accessors are setCheck and isCheck, so JavaBeans introspection sees
     * a property named check.
     */
    @SerializedName("isCheck")
    private boolean isCheck = false;

    public void setEtTradeWaypointId(String etTradeWaypointId) {
        this.etTradeWaypointId = etTradeWaypointId;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public String getEtTradeWaypointId() {
        return etTradeWaypointId;
    }

    public void setTradeWaypointId(String tradeWaypointId) {
        this.tradeWaypointId = tradeWaypointId;
    }

    public String getTradeWaypointId() {
        return tradeWaypointId;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public String getWaypointId() {
        return getTradeWaypointId();
    }
}
