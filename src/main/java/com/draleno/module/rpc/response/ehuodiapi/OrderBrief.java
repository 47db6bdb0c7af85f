/*
 * Holds a short form of an order as Gson decodes it from JSON, binding each key named in a
 * SerializedName annotation to a field. Every scalar is kept as a String, coordinates and money
 * included, so callers parse what they need. The stops come as a list of WayPointInfo. Missing
 * keys leave fields null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBrief {
    @SerializedName("usecartime")
    private String useCarTime;
    @SerializedName("fromlongitude")
    private String fromLongitude;
    @SerializedName("fromregion")
    private String fromRegion;
    @SerializedName("fromlatitude")
    private String fromLatitude;
    @SerializedName("goodsseaWayPointList")
    private List<WayPointInfo> goodsSeaWayPointList;
    @SerializedName("fromtown")
    private String fromTown;
    @SerializedName("toregion")
    private String toRegion;
    @SerializedName("totown")
    private String toTown;
    @SerializedName("budgetcost")
    private String budgetCost;
    @SerializedName("level")
    private String level;
    @SerializedName("goodslong")
    private String goodsLong;
    @SerializedName("driverincome")
    private String driverIncome;
    @SerializedName("fixedprice")
    private String fixedPrice;
    @SerializedName("paytype")
    private String payType;
    @SerializedName("insurancestatus")
    private String insuranceStatus;
    @SerializedName("newbonus")
    private String newBonus;
    @SerializedName("goodssourcenumber")
    private String goodsSourceNumber;

    @SerializedName("ownertip")
    private String ownerTip;

    public String getBudgetCost() {
        return budgetCost;
    }

    public void setBudgetCost(String budgetCost) {
        this.budgetCost = budgetCost;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getGoodsSeaWayPointList.
     */
    public void setGoodsSeaWayPointList(List<WayPointInfo> goodsSeaWayPointList) {
        this.goodsSeaWayPointList = goodsSeaWayPointList;
    }

    public String getOwnerTip() {
        return ownerTip;
    }

    public void setOwnerTip(String ownerTip) {
        this.ownerTip = ownerTip;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getFromRegion() {
        return fromRegion;
    }

    public void setFromRegion(String fromRegion) {
        this.fromRegion = fromRegion;
    }

    public String getFromTown() {
        return fromTown;
    }

    public void setFromTown(String fromTown) {
        this.fromTown = fromTown;
    }

    public String getToRegion() {
        return toRegion;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public String getToTown() {
        return toTown;
    }

    public void setToTown(String toTown) {
        this.toTown = toTown;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGoodsLong() {
        return goodsLong;
    }

    public void setGoodsLong(String goodsLong) {
        this.goodsLong = goodsLong;
    }

    public String getDriverIncome() {
        return driverIncome;
    }

    public void setDriverIncome(String driverIncome) {
        this.driverIncome = driverIncome;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getNewBonus() {
        return newBonus;
    }

    public void setNewBonus(String newBonus) {
        this.newBonus = newBonus;
    }

    public String getGoodsSourceNumber() {
        return goodsSourceNumber;
    }

    public void setGoodsSourceNumber(String goodsSourceNumber) {
        this.goodsSourceNumber = goodsSourceNumber;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public List<WayPointInfo> getGoodsSeaWayPointList() {
        return goodsSeaWayPointList;
    }
}
