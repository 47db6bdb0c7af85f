/*
 * Gson reads one JSON object into sixteen text fields, each bound to a lowercase key, and the
 * accessors store and return them unchanged. getAppType adds no state: it forwards to
 * getDriverIdentity, so the two always agree. Missing keys leave null, and the class is not
 * Serializable.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class TradeRequest {
    /**
     * requiredate is kept as raw text with no date parsing, so a malformed value never fails
     * deserialization.
     */
    @SerializedName("requiredate")
    private String requireDate;
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("routetype")
    private String routeType;
    @SerializedName("fromaddress")
    private String fromAddress;
    @SerializedName("toaddress")
    private String toAddress;
    @SerializedName("goodsname")
    private String goodsName;
    /**
     * pointnum is text: JSON 3 arrives as "3", and nothing here counts or checks points against
     * it.
     */
    @SerializedName("pointnum")
    private String pointNum;
    /**
     * onlineamount, offlineamount, totalamount and delegateamount are separate strings. Nothing
     * here adds or compares them, so callers must parse each one and handle null or empty values.
     */
    @SerializedName("onlineamount")
    private String onlineAmount;
    @SerializedName("offlineamount")
    private String offlineAmount;
    @SerializedName("totalamount")
    private String totalAmount;
    @SerializedName("status")
    private String status;
    @SerializedName("imageurl")
    private String imageUrl;
    /**
     * isreceipt is a String, not a boolean: JSON true arrives as "true" and 1 as "1", so callers
     * must compare text.
     */
    @SerializedName("isreceipt")
    private String isReceipt;
    @SerializedName("delegateamount")
    private String delegateAmount;
    /**
     * phone is plain text, so leading zeros and a plus sign survive when the value is sent as a
     * JSON string.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("driveridentity")
    private String driverIdentity;

    public String getDriverIdentity() {
        return driverIdentity;
    }

    public void setDriverIdentity(String driverIdentity) {
        this.driverIdentity = driverIdentity;
    }

    public String getRequireDate() {
        return requireDate;
    }

    public void setRequireDate(String requireDate) {
        this.requireDate = requireDate;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPointNum() {
        return pointNum;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }

    public String getOnlineAmount() {
        return onlineAmount;
    }

    public void setOnlineAmount(String onlineAmount) {
        this.onlineAmount = onlineAmount;
    }

    public String getOfflineAmount() {
        return offlineAmount;
    }

    public void setOfflineAmount(String offlineAmount) {
        this.offlineAmount = offlineAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** InternalOrderAdapter reads the driver identity under this name ("2" shows the freight). */
    public String getAppType() {
        // Null when driveridentity was absent. Gson serializes fields, not methods, so toJson
        // never emits a separate key for this method.
        return getDriverIdentity();
    }
}
