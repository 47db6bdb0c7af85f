/*
 * Holds the full record of one goods source as Gson reads it from JSON. This covers both route
 * ends (province, city, region, town and coordinates), goods and car requirements, money-related
 * text, flags, a waypoint list and image links. Each field maps to the exact key in its
 * annotation, and almost every accessor just reads or writes its field. getDriverType is the
 * exception: it fills in a default when its field is null and stores that default. The
 * delegateamount value is reachable through two getter and setter pairs that share one field.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsSourceDetail implements Serializable {
	/**
	 * Fixed at 1 so Java serialization uses this value rather than computing one from the class
	 * layout; the static getSerialversionuid at the end returns it.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("toregion")
	private String toRegion;
	
	@SerializedName("totown")
	private String toTown;

	/**
	 * Free text stored exactly as received, with no length limit or trimming.
	 */
	@SerializedName("description")
	private String description;

	@SerializedName("goodsname")
	private String goodsName;
	/**
	 * Weight, volume and count stay strings, so a value such as 3.5 is kept as text and must be
	 * parsed by the caller before any arithmetic.
	 */
	@SerializedName("goodsweight")
	private String goodsWeight;
	@SerializedName("goodsvolume")
	private String goodsVolume;

	@SerializedName("goodsnumber")
	private String goodsNumber;
	@SerializedName("goodsunit")
	private String goodsUnit;
	/**
	 * Status is a raw string; the class holds no set of allowed values and checks nothing on
	 * write.
	 */
	@SerializedName("status")
	private String status;
	@SerializedName("carstruct")
	private String carStruct;
	@SerializedName("usecartime")
	private String useCarTime;
	@SerializedName("usecaraddress")
	private String useCarAddress;
	@SerializedName("level")
	private String level;
	@SerializedName("inputdate")
	private String inputDate;
	@SerializedName("inputman")
	private String inputMan;
	@SerializedName("datasource")
	private String dataSource;
	/**
	 * The JSON key is spelled vailddate while the field is validDate; Gson matches keys exactly,
	 * so changing the annotation text would leave this field null.
	 */
	@SerializedName("vailddate")
	private String validDate;
	@SerializedName("invaliddate")
	private String invalidDate;
	@SerializedName("carlengthrequire")
	private String carLengthRequire;
	/**
	 * Minimum and maximum length arrive as separate strings; nothing here checks that the minimum
	 * is not above the maximum.
	 */
	@SerializedName("carlengthmin")
	private String carLengthMin;
	@SerializedName("carlengthmax")
	private String carLengthMax;
	@SerializedName("goodslong")
	private String goodsLong;
	/**
	 * Budget cost, fixed price, delegate amount, tip, bonus and income below are all strings, so
	 * sums or comparisons need parsing first. Compared as text, 10 would sort before 9.
	 */
	@SerializedName("budgetcost")
	private String budgetCost;
	@SerializedName("createdate")
	private String createDate;
	@SerializedName("createman")
	private String createMan;

    /**
     * This getter sits among the field declarations but reads toLongitude, which is declared
     * further down; Java allows this because field order does not affect method bodies.
     */
    public String getToLongitude() {
        return toLongitude;
    }

    @SerializedName("tagsid")
    private String tagsId;

	@SerializedName("distance")
	private String distance;

	@SerializedName("fixedprice")
	private String fixedPrice;

	@SerializedName("paytype")
	private String payType;

	@SerializedName("goodssourcetype")
	private String goodsSourceType;

	@SerializedName("goodssourcenumber")
	private String goodsSourceNumber;

	/**
	 * Unlike most keys here, this one is camel-cased, and Gson compares keys case-sensitively, so
	 * a payload sending temporderscount would not fill it.
	 */
	@SerializedName("tempOrdersCount")
	private String tempOrdersCount;

	/**
	 * Read and written both by getDelegateAmount and setDelegateAmount and by the Alias pair, so a
	 * write through either setter is seen by both getters.
	 */
	@SerializedName("delegateamount")
	private String delegateAmount;

	@SerializedName("ownertip")
	private String ownerTip;

	/**
	 * Countdown is kept as text, and nothing here decrements or refreshes it, so it reflects the
	 * value at parse time.
	 */
	@SerializedName("countdown")
	private String countDown;

	@SerializedName("insurancestatus")
	private String insuranceStatus;

	@SerializedName("newbonus")
	private String newBonus;

	/**
	 * Boxed Boolean that is null when the key is absent; unboxing that null, for example in an if
	 * test, throws NullPointerException.
	 */
	@SerializedName("iscardragmass")
	private Boolean isCarDragMass;

	/**
	 * Same boxed rule as isCarDragMass: check for null before unboxing.
	 */
	@SerializedName("iscarcapacity")
	private Boolean isCarCapacity;

	/**
	 * Unlike the two flags above, this flag stays a string, so callers compare its text rather
	 * than test a boolean.
	 */
	@SerializedName("islimitarea")
	private String isLimitArea;

	@SerializedName("responsetime")
	private String responseTime;


	/**
	 * The key mixes case and must match exactly; when it is absent the list stays null, not empty.
	 */
	@SerializedName("goodsseaWayPointList")
	private List<WayPointInfo> goodsSeaWayPointList;

	@SerializedName("bonus")
	private String bonus;

	@SerializedName("driverincome")
	private String driverIncome;

	@SerializedName("isshare")
	private String isShare;

	@SerializedName("drivertype")
	private String driverType;

	/**
	 * Gson fills this with one string per array element; a JSON null or a missing key leaves the
	 * field null.
	 */
	@SerializedName("goodssourceimages")
	private List<String> goodsSourceImages;
	@SerializedName("pushtype")
	private String pushType;
	@SerializedName("goodsseasid")
	private String goodsSeasId;
	@SerializedName("frompartyid")
	private String fromPartyId;
	@SerializedName("frompartyname")
	private String fromPartyName;
	/**
	 * Stored as received, with no format check on the number.
	 */
	@SerializedName("trademobilenumber")
	private String tradeMobileNumber;
	@SerializedName("releasedate")
	private String releaseDate;
	@SerializedName("fromprovince")
	private String fromProvince;
	@SerializedName("fromcity")
	private String fromCity;
	@SerializedName("fromregion")
	private String fromRegion;
	@SerializedName("fromtown")
	private String fromTown;
	/**
	 * Coordinates are strings, so converting them to numbers, including handling null or empty
	 * text first, is left to the caller.
	 */
	@SerializedName("fromlongitude")
	private String fromLongitude;
	
	@SerializedName("fromlatitude")
	private String fromLatitude;
	@SerializedName("toprovince")
	private String toProvince;
	@SerializedName("tocity")
	private String toCity;
	@SerializedName("tolongitude")
	private String toLongitude;
	@SerializedName("tolatitude")
	private String toLatitude;
	@SerializedName("goodstype")
	private String goodsType;

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getToLatitude() {
		return toLatitude;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public String getDescription() {
		return description;
	}

	public void setGoodsVolume(String goodsVolume) {
		this.goodsVolume = goodsVolume;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}

	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGoodsVolume() {
		return goodsVolume;
	}

	public void setCarStruct(String carStruct) {
		this.carStruct = carStruct;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setUseCarTime(String useCarTime) {
		this.useCarTime = useCarTime;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public void setUseCarAddress(String useCarAddress) {
		this.useCarAddress = useCarAddress;
	}

	public String getStatus() {
		return status;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCarStruct() {
		return carStruct;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public String getUseCarTime() {
		return useCarTime;
	}

	public void setInputMan(String inputMan) {
		this.inputMan = inputMan;
	}

	public String getUseCarAddress() {
		return useCarAddress;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getLevel() {
		return level;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setInvalidDate(String invalidDate) {
		this.invalidDate = invalidDate;
	}

	public String getInputMan() {
		return inputMan;
	}

	public void setCarLengthRequire(String carLengthRequire) {
		this.carLengthRequire = carLengthRequire;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setCarLengthMin(String carLengthMin) {
		this.carLengthMin = carLengthMin;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setCarLengthMax(String carLengthMax) {
		this.carLengthMax = carLengthMax;
	}

	public String getInvalidDate() {
		return invalidDate;
	}

	public void setGoodsLong(String goodsLong) {
		this.goodsLong = goodsLong;
	}

	public String getCarLengthRequire() {
		return carLengthRequire;
	}

	public void setBudgetCost(String budgetCost) {
		this.budgetCost = budgetCost;
	}

	public String getCarLengthMin() {
		return carLengthMin;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCarLengthMax() {
		return carLengthMax;
	}

	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}

	public String getGoodsLong() {
		return goodsLong;
	}

	public void setTagsId(String tagsId) {
		this.tagsId = tagsId;
	}

	public String getBudgetCost() {
		return budgetCost;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setFixedPrice(String fixedPrice) {
		this.fixedPrice = fixedPrice;
	}

	public String getCreateMan() {
		return createMan;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getTagsId() {
		return tagsId;
	}

	public void setGoodsSourceType(String goodsSourceType) {
		this.goodsSourceType = goodsSourceType;
	}

	public String getDistance() {
		return distance;
	}

	public void setGoodsSourceNumber(String goodsSourceNumber) {
		this.goodsSourceNumber = goodsSourceNumber;
	}

	public String getFixedPrice() {
		return fixedPrice;
	}

	public void setTempOrdersCount(String tempOrdersCount) {
		this.tempOrdersCount = tempOrdersCount;
	}

	public String getPayType() {
		return payType;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public String getGoodsSourceType() {
		return goodsSourceType;
	}

	public void setDelegateAmount(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}

	public String getGoodsSourceNumber() {
		return goodsSourceNumber;
	}

	public void setFromLatitude(String fromLatitude) {
		this.fromLatitude = fromLatitude;
	}

	public String getTempOrdersCount() {
		return tempOrdersCount;
	}

	public void setInsuranceStatus(String insuranceStatus) {
		this.insuranceStatus = insuranceStatus;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this object.
	 */
	public List<WayPointInfo> getGoodsSeaWayPointList() {
		return goodsSeaWayPointList;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public String getDelegateAmount() {
		return delegateAmount;
	}

	public String getFromLatitude() {
		return fromLatitude;
	}

	public String getInsuranceStatus() {
		return insuranceStatus;
	}

	public String getBonus() {
		return bonus;
	}

	/**
	 * When the field is null, this getter writes 2 into it before returning, so the first call
	 * changes state. Later reads, and any later serialization of the object, see 2 instead of
	 * null. A non-null value is returned unchanged.
	 */
	public String getDriverType() {
		if (driverType == null) {
			driverType = "2";
		}
		return driverType;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsCarCapacity(Boolean isCarCapacity) {
		this.isCarCapacity = isCarCapacity;
	}

	/**
	 * Stores the caller's list reference, not a copy, so later edits to that list show here.
	 */
	public void setGoodsSeaWayPointList(List<WayPointInfo> goodsSeaWayPointList) {
		this.goodsSeaWayPointList = goodsSeaWayPointList;
	}

	public void setIsLimitArea(String isLimitArea) {
		this.isLimitArea = isLimitArea;
	}

	public String getIsLimitArea() {
		return isLimitArea;
	}

	public void setNewBonus(String newBonus) {
		this.newBonus = newBonus;
	}

	public String getFromPartyId() {
		return this.fromPartyId;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	/**
	 * Returns the boxed value, which can be null; the Is prefix is part of the method name, not a
	 * primitive boolean getter.
	 */
	public Boolean getIsCarDragMass() {
		return isCarDragMass;
	}

	public void setCountDown(String countDown) {
		this.countDown = countDown;
	}

	public Boolean getIsCarCapacity() {
		return isCarCapacity;
	}

	/**
	 * Writes the same field as setDelegateAmount; the two setters are interchangeable and the last
	 * call wins.
	 */
	public void setDelegateAmountAlias(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}

	public String getNewBonus() {
		return newBonus;
	}

	public void setOwnerTip(String ownerTip) {
		this.ownerTip = ownerTip;
	}

	public String getPushType() {
		return pushType;
	}

	public void setDriverIncome(String driverIncome) {
		this.driverIncome = driverIncome;
	}

	public String getCountDown() {
		return countDown;
	}

	public void setGoodsSeasId(String goodsSeasId) {
		this.goodsSeasId = goodsSeasId;
	}

	/**
	 * Returns the same field as getDelegateAmount, so both getters always give the same value.
	 */
	public String getDelegateAmountAlias() {
		return delegateAmount;
	}

	public void setFromPartyId(String fromPartyId) {
		this.fromPartyId = fromPartyId;
	}

	public String getOwnerTip() {
		return ownerTip;
	}

	public void setFromPartyName(String fromPartyName) {
		this.fromPartyName = fromPartyName;
	}

	public String getDriverIncome() {
		return driverIncome;
	}

	public void setTradeMobileNumber(String tradeMobileNumber) {
		this.tradeMobileNumber = tradeMobileNumber;
	}

	public String getGoodsSeasId() {
		return goodsSeasId;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setFromProvince(String fromProvince) {
		this.fromProvince = fromProvince;
	}

	public String getFromPartyName() {
		return fromPartyName;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getTradeMobileNumber() {
		return tradeMobileNumber;
	}

	public void setFromRegion(String fromRegion) {
		this.fromRegion = fromRegion;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setFromTown(String fromTown) {
		this.fromTown = fromTown;
	}

	public String getFromProvince() {
		return fromProvince;
	}

	public void setFromLongitude(String fromLongitude) {
		this.fromLongitude = fromLongitude;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setToProvince(String toProvince) {
		this.toProvince = toProvince;
	}

	public String getFromRegion() {
		return fromRegion;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getFromTown() {
		return fromTown;
	}

	public void setToRegion(String toRegion) {
		this.toRegion = toRegion;
	}

	public String getFromLongitude() {
		return fromLongitude;
	}

	public void setToTown(String toTown) {
		this.toTown = toTown;
	}

	public String getToProvince() {
		return toProvince;
	}

	public void setToLongitude(String toLongitude) {
		this.toLongitude = toLongitude;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToLatitude(String toLatitude) {
		this.toLatitude = toLatitude;
	}

	public String getToRegion() {
		return toRegion;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getToTown() {
		return toTown;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	/**
	 * May return null when the payload had no image list.
	 */
	public List<String> getGoodsSourceImages() {
		return goodsSourceImages;
	}

	public void setIsCarDragMass(Boolean isCarDragMass) {
		this.isCarDragMass = isCarDragMass;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	/**
	 * Keeps the given list reference itself, so the caller and this object share one list.
	 */
	public void setGoodsSourceImages(List<String> goodsSourceImages) {
		this.goodsSourceImages = goodsSourceImages;
	}

	/**
	 * Static accessor for the serialization constant; it needs no instance and reads no field
	 * data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
