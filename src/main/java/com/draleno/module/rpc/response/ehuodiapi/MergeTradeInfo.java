/*
 * Carries one merged-trade record as Gson reads it. It holds ids, use-car start and end dates, a
 * rate, goods volume, count and weight, distance, tags, a delegate amount, driver income, the
 * first loading point's phone, a countdown and a bonus, all as raw strings, plus a nested
 * RouteDistance read from "waypointsinf". Each field has a plain getter and setter. A second set
 * of getters at the end returns the same values under other names by calling the primary getters.
 * Nothing is converted or validated here, so callers parse the strings themselves and get null for
 * any key missing from the JSON.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MergeTradeInfo implements Serializable {
	/**
	 * Keys here are all lower case with no separators, and Gson matches them exactly. Renaming a
	 * Java field therefore leaves the JSON untouched, but editing an annotation changes which key
	 * is read and written.
	 */
	@SerializedName("mergetradeid")
	private String mergeTradeId;
	@SerializedName("mergetradenumber")
	private String mergeTradeNumber;
	@SerializedName("usecarstartdate")
	private String useCarStartDate;
	@SerializedName("usecarenddate")
	private String useCarEndDate;
	@SerializedName("mergerate")
	private String mergeRate;

	@SerializedName("goodsvolume")
	private String goodsVolume;
	@SerializedName("goodsnumber")
	private String goodsNumber;
	@SerializedName("goodsweight")
	private String goodsWeight;
	@SerializedName("distance")
	private String distance;
	@SerializedName("tagsid")
	private String tagsId;
	@SerializedName("delegateamount")
	private String delegateAmount;

	/**
	 * This is the only non-string field: Gson builds the nested object from the JSON object under
	 * this key and leaves it null when the key is absent.
	 */
	@SerializedName("waypointsinf")
	private RouteDistance waypointsInfo; // 路线
	@SerializedName("driverincome")
	private String driverIncome;// 司机收入
	@SerializedName("firstfrommobilenumber")
	private String firstFromMobileNumber;// 第一个装货点电话
	@SerializedName("countdown")
	private String countdown;// 托运单倒计时
	
	/**
	 * Although declared apart from the others, newBonus is mapped like them, under "newbonus".
	 */
	@SerializedName("newbonus")
	private String newBonus;
	public String getNewBonus() {
		return newBonus;
	}
	public void setWaypointsInfo(RouteDistance waypointsInfo) {
		this.waypointsInfo = waypointsInfo;
	}

	public void setNewBonus(String newBonus) {
		this.newBonus = newBonus;
	}
	
	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public String getFirstFromMobileNumber() {
		return firstFromMobileNumber;
	}

	public void setFirstFromMobileNumber(String firstFromMobileNumber) {
		this.firstFromMobileNumber = firstFromMobileNumber;
	}

	public String getDriverIncome() {
		return driverIncome;
	}

	public void setDriverIncome(String driverIncome) {
		this.driverIncome = driverIncome;
	}

	public RouteDistance getWaypointsInfo() {
		return waypointsInfo;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setMergeTradeId(String mergeTradeId) {
		this.mergeTradeId = mergeTradeId;
	}

	public String getMergeTradeId() {
		return mergeTradeId;
	}

	public void setMergeTradeNumber(String mergeTradeNumber) {
		this.mergeTradeNumber = mergeTradeNumber;
	}

	public String getMergeTradeNumber() {
		return mergeTradeNumber;
	}

	public void setUseCarStartDate(String useCarStartDate) {
		this.useCarStartDate = useCarStartDate;
	}

	public String getUseCarStartDate() {
		return useCarStartDate;
	}

	public void setUseCarEndDate(String useCarEndDate) {
		this.useCarEndDate = useCarEndDate;
	}

	public String getUseCarEndDate() {
		return useCarEndDate;
	}

	public void setMergeRate(String mergeRate) {
		this.mergeRate = mergeRate;
	}

	public String getMergeRate() {
		return mergeRate;
	}

	public void setGoodsVolume(String goodsVolume) {
		this.goodsVolume = goodsVolume;
	}

	public String getGoodsVolume() {
		return goodsVolume;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setTagsId(String tagsId) {
		this.tagsId = tagsId;
	}

	public String getTagsId() {
		return tagsId;
	}

	public void setDelegateAmount(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}

	public String getDelegateAmount() {
		return delegateAmount;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return distance;
	}

    /**
     * These alias getters hold no state of their own; each calls a primary getter, so
     * getValueServices returns tagsId and getCollectionAmount returns delegateAmount, and an alias
     * always agrees with its source. Gson serializes fields, not methods, so these add no JSON
     * keys.
     */
    public RouteDistance getRouteInfo() {
        return getWaypointsInfo();
    }

    public String getValueServices() {
        return getTagsId();
    }

    public String getVolume() {
        return getGoodsVolume();
    }

    public String getWeight() {
        return getGoodsWeight();
    }

    public String getIncomeAmount() {
        return getDriverIncome();
    }

    public String getStartTime() {
        return getUseCarStartDate();
    }

    public String getEndTime() {
        return getUseCarEndDate();
    }

    public String getCollectionAmount() {
        return getDelegateAmount();
    }
}
