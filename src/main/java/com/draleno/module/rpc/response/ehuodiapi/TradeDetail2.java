/*
 * Gson reads one JSON object into twelve text fields and a list parsed from the tradewaypoints
 * array, whose elements take the TradeDraft type. The accessors only store and return values, so
 * nothing relates the amount fields to each other or to the waypoint list. The class does not
 * implement Serializable. Holding a non-null instance in a non-transient field of an object
 * written by Java serialization therefore fails.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeDetail2 {
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("status")
    private String status;
    @SerializedName("routetype")
    private String routeType;
    @SerializedName("createdate")
    private String createDate;
    /**
     * Matched only under the exact key usercardate; any other spelling leaves this null without an
     * error.
     */
    @SerializedName("usercardate")
    private String userCarDate;
    @SerializedName("requirecarlong")
    private String requireCarLong;
    @SerializedName("requirecarstruct")
    private String requireCarStruct;
    /**
     * totalamount, offlineamount and onlineamount are independent strings. A numeric JSON value
     * such as 80 arrives as "80" and must be parsed before any arithmetic.
     */
    @SerializedName("totalamount")
    private String totalAmount;
    @SerializedName("offlineamount")
    private String offlineAmount;
    @SerializedName("onlineamount")
    private String onlineAmount;
    @SerializedName("imageurl")
    private String imageUrl;
    @SerializedName("driveridentity")
    private String driverIdentity;

    /**
     * Gson builds an ArrayList of TradeDraft in array order; the field stays null when the key is
     * absent and becomes an empty list for [].
     */
    @SerializedName("tradewaypoints")
    private List<TradeDraft> tradeWaypoints;


    public String getDriverIdentity() {
        return driverIdentity;
    }

    public void setDriverIdentity(String driverIdentity) {
        this.driverIdentity = driverIdentity;
    }

    /**
     * Stores the caller's list itself, and getTradeWaypoints returns that same object, so edits
     * through either reference change this instance.
     */
    public void setTradeWaypoints(List<TradeDraft> tradeWaypoints) {
        this.tradeWaypoints = tradeWaypoints;
    }

    public List<TradeDraft> getTradeWaypoints() {
        return tradeWaypoints;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setUserCarDate(String userCarDate) {
        this.userCarDate = userCarDate;
    }

    public String getUserCarDate() {
        return userCarDate;
    }

    public void setRequireCarLong(String requireCarLong) {
        this.requireCarLong = requireCarLong;
    }

    public String getRequireCarLong() {
        return requireCarLong;
    }

    public void setRequireCarStruct(String requireCarStruct) {
        this.requireCarStruct = requireCarStruct;
    }

    public String getRequireCarStruct() {
        return requireCarStruct;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setOfflineAmount(String offlineAmount) {
        this.offlineAmount = offlineAmount;
    }

    public String getOfflineAmount() {
        return offlineAmount;
    }

    public void setOnlineAmount(String onlineAmount) {
        this.onlineAmount = onlineAmount;
    }

    public String getOnlineAmount() {
        return onlineAmount;
    }


}
