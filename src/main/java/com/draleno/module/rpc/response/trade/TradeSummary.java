/*
 * Holds a trade record that Gson decodes from JSON: trade number and status fields, both endpoints
 * with coordinates, goods, payment figures and an ordered list of waypoints. Most fields are
 * Strings bound to lowercase keys through @SerializedName, and the waypoints are WayPointInfo
 * objects that Gson builds with that class's own mappings. A key missing from the payload leaves
 * its field null. Gson reads and writes the fields directly rather than through the accessors, so
 * code placed in a setter does not run during decoding.
 */
package com.draleno.module.rpc.response.trade;

import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeSummary {

    @SerializedName("realtoaddress")
    private String realToAddress;
    @SerializedName("goodsnumber")
    private String goodsNumber;
    /**
     * The declared List<WayPointInfo> type lets Gson build typed elements. A missing key leaves
     * the list null, and an empty JSON array gives an empty list.
     */
    @SerializedName("waypoints")
    private List<WayPointInfo> waypoints;
    /**
     * dsType and dsStatus are kept as raw text under "dstype" and "dsstatus", and no code here
     * interprets them.
     */
    @SerializedName("dstype")
    private String dsType;
    @SerializedName("dsstatus")
    private String dsStatus;
    @SerializedName("tradenumber")
    private String tradeNumber;
    @SerializedName("usecartime")
    private String useCarTime;
    @SerializedName("frommobilenumber")
    private String fromMobileNumber;
    @SerializedName("frompartyname")
    private String fromPartyName;
    @SerializedName("fromaddress")
    private String fromAddress;
    @SerializedName("toaddress")
    private String toAddress;
    @SerializedName("driverincome")
    private String driverIncome;
    @SerializedName("isinsurance")
    private String isInsurance;
    @SerializedName("paytype")
    private String payType;
    @SerializedName("delegateamount")
    private String delegateAmount;
    @SerializedName("status")
    private String status;
    @SerializedName("tagsid")
    private String tagsId;
    /**
     * Latitude is declared before longitude here, unlike in TradeDetail. Field order has no effect
     * on decoding because Gson matches by key, and both values stay unparsed text.
     */
    @SerializedName("fromlatitude")
    private String fromLatitude;
    @SerializedName("fromlongitude")
    private String fromLongitude;
    @SerializedName("tolatitude")
    private String toLatitude;
    @SerializedName("tolongitude")
    private String toLongitude;

    @SerializedName("tradeimagestatus")
    private String tradeImageStatus;

    @SerializedName("evaluatestatus")
    private String evaluateStatus;

    /**
     * This identifier comes from its own key and is kept apart from tradeNumber. The class never
     * relates or checks the two against each other.
     */
    @SerializedName("goodstaxitradeid")
    private String goodsTaxiTradeId;

    @SerializedName("frompartyid")
    private String fromPartyId;

    /**
     * The same "coststatus" key is read by TradeDetail, so both classes receive the value as text.
     */
    @SerializedName("coststatus")
    private String costStatus;

    @SerializedName("goodstype")
    private String goodsType;

    @SerializedName("goodsname")
    private String goodsName;

    @SerializedName("goodsweight")
    private String goodsWeight;

    @SerializedName("goodsvolume")
    private String goodsVolume;

    @SerializedName("realfromaddress")
    private String realFromAddress;


    /**
     * This getter sits far from its setter near the end. Accessor order does not matter to Gson,
     * which works on the fields themselves.
     */
    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setCostStatus(String costStatus) {
        this.costStatus = costStatus;
    }

    public String getCostStatus() {
        return costStatus;
    }

    public String getFromPartyName() {
        return fromPartyName;
    }

    /**
     * Stores the given list reference. getWaypoints returns the same reference, so an edit made
     * through either side shows in both.
     */
    public void setWaypoints(List<WayPointInfo> value) {
        this.waypoints = value;
    }

    public void setFromPartyName(String fromPartyName) {
        this.fromPartyName = fromPartyName;
    }

    public String getDsStatus() {
        return dsStatus;
    }

    public void setDsStatus(String value) {
        this.dsStatus = value;
    }

    public String getDsType() {
        return dsType;
    }

    public void setDsType(String value) {
        this.dsType = value;
    }

    public String getRealFromAddress() {
        return realFromAddress;
    }

    public void setRealFromAddress(String realFromAddress) {
        this.realFromAddress = realFromAddress;
    }

    public String getRealToAddress() {
        return realToAddress;
    }

    public void setRealToAddress(String value) {
        this.realToAddress = value;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String value) {
        this.goodsNumber = value;
    }

    public List<WayPointInfo> getWaypoints() {
        return waypoints;
    }

    public void setFromPartyId(String fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public String getFromPartyId() {
        return fromPartyId;
    }

    public void setGoodsTaxiTradeId(String goodsTaxiTradeId) {
        this.goodsTaxiTradeId = goodsTaxiTradeId;
    }

    public String getGoodsTaxiTradeId() {
        return goodsTaxiTradeId;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setTradeImageStatus(String tradeImageStatus) {
        this.tradeImageStatus = tradeImageStatus;
    }

    public String getTradeImageStatus() {
        return tradeImageStatus;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public String getTagsId() {
        return tagsId;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setFromMobileNumber(String fromMobileNumber) {
        this.fromMobileNumber = fromMobileNumber;
    }

    public String getFromMobileNumber() {
        return fromMobileNumber;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setIsInsurance(String isInsurance) {
        this.isInsurance = isInsurance;
    }

    public String getIsInsurance() {
        return isInsurance;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    // Read by the shuttle list.
    private String fromAddressMemo;
    private String toAddressMemo;

    /**
     * The accessors are read-only. With no setters, these values come only from Gson decoding or
     * other reflective code, and they stay null when their keys are missing.
     */
    public String getFromAddressMemo() { return fromAddressMemo; }
    public String getToAddressMemo() { return toAddressMemo; }
}
