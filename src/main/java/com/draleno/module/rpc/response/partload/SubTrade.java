/*
 * Holds one sub-trade of a merged trade as Gson maps it from lowercase JSON keys: status and cost
 * status, sender phone, origin and destination places and coordinates, income, tags, delegate
 * amount and image. No field has an initializer, so keys missing from the JSON leave strings null
 * and doubles at 0.0. fillSample overwrites most fields with fixed sample values and is what
 * MergedTrade.initMergedTrade calls for each generated sub-trade.
 */
package com.draleno.module.rpc.response.partload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubTrade implements Serializable {
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("status")
    private String status;
    /**
     * Kept apart from status: the sample sets each to different text, so callers must read the one
     * they mean.
     */
    @SerializedName("coststatus")
    private String costStatus;
    @SerializedName("frommobilenumber")
    private String fromMobileNumber;
    @SerializedName("fromprovince")
    private String fromProvince;
    @SerializedName("fromcity")
    private String fromCity;
    @SerializedName("fromregion")
    private String fromRegion;
    @SerializedName("fromaddress")
    private String fromAddress;
    /**
     * The four coordinates are primitive doubles; a missing key or JSON null leaves 0.0, which
     * callers cannot tell apart from a real zero.
     */
    @SerializedName("fromlng")
    private double fromLng;
    @SerializedName("fromlat")
    private double fromLat;
    @SerializedName("toprovince")
    private String toProvince;
    @SerializedName("tocity")
    private String toCity;
    @SerializedName("toregion")
    private String toRegion;
    @SerializedName("toaddress")
    private String toAddress;
    @SerializedName("tolng")
    private double toLng;
    @SerializedName("tolat")
    private double toLat;
    /**
     * Per sub-trade income, separate from MergedTrade.driverIncome; toOrderItems copies only the
     * merged value into TradeInfo and leaves this one on the SubTrade.
     */
    @SerializedName("driverincome")
    private double driverIncome;
    /**
     * Comma-separated tag ids in one string, such as "3,5" in the sample; nothing here splits it.
     */
    @SerializedName("tagsid")
    private String tagsId;
    @SerializedName("delegateamount")
    private double delegateAmount;
    @SerializedName("imageurl")
    private String imageUrl;
    /**
     * Set either through setImageStatus or through setPhotoStatus, which writes the same field.
     */
    @SerializedName("imagestatus")
    private String imageStatus;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Alias that forwards to setImageStatus, so both names change imageStatus and nothing else.
     */
    public void setPhotoStatus(String photoStatus) { setImageStatus(photoStatus); }

    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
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

    public void setDriverIncome(double driverIncome) {
        this.driverIncome = driverIncome;
    }

    public void setCostStatus(String costStatus) {
        this.costStatus = costStatus;
    }

    public String getCostStatus() {
        return costStatus;
    }

    public void setDelegateAmount(double delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public void setFromMobileNumber(String fromMobileNumber) {
        this.fromMobileNumber = fromMobileNumber;
    }

    public String getFromMobileNumber() {
        return fromMobileNumber;
    }

    public void setFromProvince(String fromProvince) {
        this.fromProvince = fromProvince;
    }

    public String getFromProvince() {
        return fromProvince;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromRegion(String fromRegion) {
        this.fromRegion = fromRegion;
    }

    public String getFromRegion() {
        return fromRegion;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public double getFromLng() {
        return fromLng;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public double getFromLat() {
        return fromLat;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToCity() {
        return toCity;
    }

    public String getToRegion() {
        return toRegion;
    }

    public String getToAddress() {
        return toAddress;
    }

    public double getToLng() {
        return toLng;
    }

    public double getToLat() {
        return toLat;
    }

    public double getDriverIncome() {
        return driverIncome;
    }

    public String getTagsId() {
        return tagsId;
    }

    public double getDelegateAmount() {
        return delegateAmount;
    }

    /**
     * Leaves imageUrl and imageStatus untouched, so they keep earlier values, which are null on a
     * new instance. Every call writes the same trade number, so the one to three sub-trades made
     * by initMergedTrade cannot be told apart by getTradeNumber. The income and delegate amount
     * are fixed at 201.0 and 300.0.
     */
    public void fillSample() {
        this.tradeNumber = "EHUODIPARTLOADXXXXXX";
        status = "待支付";
        costStatus = "已支付";
        fromMobileNumber = "10000000003";
        fromProvince = "浙江省";
        fromCity = "杭州市";
        fromRegion = "滨江区";
        fromAddress = "三花江虹";
        toProvince = "120.2749";
        toCity = "30.221954";
        toRegion = "浙江省";
        toAddress = "杭州市";
        driverIncome = 201.0;
        tagsId = "3,5";
        delegateAmount = 300.0;
        // The numeric coordinates are assigned separately from the string fields above; none
        // depends on another, so the order of these assignments does not matter.
        fromLng = 120.2749;
        fromLat = 30.221954;
        toLng = 119.964411;
        toLat = 30.010231;
    }

    public void setFromLat(double fromLat) {
        this.fromLat = fromLat;
    }


    /**
     * Destination coordinates have setters here but are only filled otherwise by Gson or
     * fillSample.
     */
    public void setToLng(double toLng) {
        this.toLng = toLng;
    }

    public void setToLat(double toLat) {
        this.toLat = toLat;
    }


    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public void setFromLng(double fromLng) {
        this.fromLng = fromLng;
    }


}
