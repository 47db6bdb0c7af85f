/*
 * Holds the list-level fields of one goods source as Gson reads them from JSON, with each field
 * bound to the key in its annotation. Most keys are the same ones GoodsSourceDetail reads, so one
 * payload object can fill either class; isresponse is found only here. All values except the
 * waypoint list stay raw strings. The class parses, validates and derives nothing, and every
 * accessor reads or writes its field directly.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 线路信息
 */
public class GoodsSourceSummary implements Serializable {
	/**
	 * Pinned to 1 so Java serialization uses a fixed version instead of one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("goodsseasid")
	private String goodsSeasId;
	@SerializedName("goodssourcenumber")
	private String goodsSourceNumber;
	@SerializedName("releasedate")
	private String releaseDate;
    @SerializedName("fromregion")
    private String fromRegion;
    @SerializedName("fromtown")
    private String fromTown;
	@SerializedName("toregion")
    private String toRegion;
    @SerializedName("totown")
    private String toTown;
	@SerializedName("goodsname")
	private String goodsName;
    @SerializedName("carstruct")
    private String carStruct;
    @SerializedName("carlengthrequire")
    private String carLengthRequire;
	@SerializedName("driverincome")
	private String driverIncome;
	@SerializedName("bonus")
	private String bonus;
	@SerializedName("tagsid")
	private String tagsId;
	@SerializedName("delegateamount")
	private String delegateAmount;
	/**
	 * This key mixes case, and Gson matches keys exactly, so it must stay spelled as shown or the
	 * list is left null.
	 */
	@SerializedName("goodsseaWayPointList")
    private List<WayPointInfo> goodsSeaWayPointList;
	/**
	 * Kept as a string flag; nothing here turns it into a boolean, so callers must compare the
	 * text themselves.
	 */
	@SerializedName("isresponse")
    private String isResponse;
    @SerializedName("responsetime")
    private String responseTime;

    @SerializedName("paytype")
    private String payType;

    @SerializedName("insurancestatus")
    private String insuranceStatus;

    /**
     * Price-like values such as this one and budgetCost stay strings, so arithmetic needs the
     * caller to parse them and to handle null or empty text first.
     */
    @SerializedName("fixedprice")
    private String fixedPrice;

    @SerializedName("newbonus")
    private String newBonus;

    @SerializedName("budgetcost")
    private String budgetCost;

    public String getNewBonus() {
        return newBonus;
    }

    public void setNewBonus(String newBonus) {
        this.newBonus = newBonus;
    }

    /**
     * Stores the given list reference as is rather than a copy, so later changes the caller makes
     * to that list show through getGoodsSeaWayPointList.
     */
    public void setGoodsSeaWayPointList(
            List<WayPointInfo> goodsSeaWayPointList) {
        this.goodsSeaWayPointList = goodsSeaWayPointList;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getBudgetCost() {
        return budgetCost;
    }

    public void setBudgetCost(String budgetCost) {
        this.budgetCost = budgetCost;
    }

    public String getInsuranceStatus() {
        return insuranceStatus;
    }

	public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getPayType() {
        return payType;
    }

	public void setPayType(String payType) {
        this.payType = payType;
    }

	/**
	 * Returns the stored list itself, which is null when the payload had no such key, so callers
	 * should check before iterating.
	 */
	public List<WayPointInfo> getGoodsSeaWayPointList() {
        return goodsSeaWayPointList;
    }

    public void setGoodsSeasId(String goodsSeasId) {
		this.goodsSeasId = goodsSeasId;
	}
	public String getGoodsSeasId() {
		return goodsSeasId;
	}
	public void setGoodsSourceNumber(String goodsSourceNumber) {
		this.goodsSourceNumber = goodsSourceNumber;
	}
	public String getGoodsSourceNumber() {
		return goodsSourceNumber;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	
	
	/**
	 * fromRegion, fromTown, toRegion and toTown carry only the region and town parts of the route;
	 * province and city are held in GoodsSourceDetail, not here.
	 */
	public void setFromRegion(String fromRegion) {
        this.fromRegion = fromRegion;
    }

    public String getFromRegion() {
        return fromRegion;
    }

    public void setFromTown(String fromTown) {
        this.fromTown = fromTown;
    }

    public String getFromTown() {
        return fromTown;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public String getToRegion() {
        return toRegion;
    }

    public void setToTown(String toTown) {
        this.toTown = toTown;
    }

    public String getToTown() {
        return toTown;
    }

    public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setCarStruct(String carStruct) {
		this.carStruct = carStruct;
	}
	public String getCarStruct() {
		return carStruct;
	}
	public void setCarLengthRequire(String carLengthRequire) {
		this.carLengthRequire = carLengthRequire;
	}
	public String getCarLengthRequire() {
		return carLengthRequire;
	}
	public void setDriverIncome(String driverIncome) {
		this.driverIncome = driverIncome;
	}
	public String getDriverIncome() {
		return driverIncome;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public String getBonus() {
		return bonus;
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

    public void setIsResponse(String isResponse) {
        this.isResponse = isResponse;
    }

    public String getIsResponse() {
        return isResponse;
    }

    /**
     * The response time is stored exactly as received; no format or time zone is applied.
     */
    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getResponseTime() {
        return responseTime;
    }


}
