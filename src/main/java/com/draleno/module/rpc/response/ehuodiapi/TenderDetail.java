/*
 * Holds the full description of one tender as Gson reads it from a JSON object. This covers
 * contact data, route data with a list of PointLocation waypoints, service dates and times, price
 * text and an enrollment count. Each field maps to the key in its annotation, and the accessors
 * only read or write fields, with no parsing or checks between them. Only spendTime and
 * enrollNumber are numbers; every date, price and mileage stays a raw string.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TenderDetail implements Serializable {
	/**
	 * Fixed at 1, so Java serialization uses this value rather than one computed from the class
	 * layout.
	 */
	private static final long serialVersionUID = 1L;
	
	//meta
	@SerializedName("createdate")
	private String createDate;
	@SerializedName("bdname")
	private String bdName;
	@SerializedName("bdmobilenumber")
	private String bdMobileNumber;
	
	//overall
	@SerializedName("routename")
	private String routeName;
	@SerializedName("routecharacter")
	private String routeCharacter;
	@SerializedName("tendername")
	private String tenderName;
	@SerializedName("routetype")
	private String routeType;
	/**
	 * Filled by Gson with one PointLocation per array element; if the key is absent, the field
	 * stays null rather than an empty list.
	 */
	@SerializedName("routewaypoints")
	private List<PointLocation> routeWaypoints;
	@SerializedName("requiredcartype")
	private String requiredCarType;
	/**
	 * Boxed Integer, so an absent key leaves null. If the JSON holds text that is not a number
	 * here, Gson fails the whole parse with an exception.
	 */
	@SerializedName("spendtime")
	private Integer spendTime;
	@SerializedName("additionservice")
	private String additionService;
	@SerializedName("goodstype")
	private String goodsType;
	@SerializedName("goodspackage")
	private String goodsPackage;
	@SerializedName("serviceregular")
	private String serviceRegular;
	/**
	 * serviceDateFrom and serviceDateTo, like the use-car times below, are kept as separate raw
	 * strings; nothing checks that the start comes before the end.
	 */
	@SerializedName("servicedatefrom")
	private String serviceDateFrom;
	@SerializedName("servicedateto")
	private String serviceDateTo;
	@SerializedName("usecartimefrom")
	private String useCarTimeFrom;
	@SerializedName("usecartimeto")
	private String useCarTimeTo;
	@SerializedName("mileage")
	private String mileage;
	/**
	 * Kept as text, so a value such as 12.50 is stored exactly as sent and must be parsed by the
	 * caller before any arithmetic.
	 */
	@SerializedName("price")
	private String price;
	
	//extra
	@SerializedName("point")
	private String point;
	@SerializedName("region")
	private String region;
	@SerializedName("pricenote")
	private String priceNote;
	@SerializedName("tenderdeadline")
	private String tenderDeadline;
	@SerializedName("othernote")
	private String otherNote;
	@SerializedName("instruction")
	private String instruction;
	@SerializedName("requirement")
	private String requirement;
	/**
	 * A count held as a boxed Integer: unboxing it while null, as in enrollNumber + 1, throws
	 * NullPointerException.
	 */
	@SerializedName("enrollnumber")
	private Integer enrollNumber;
	
	/**
	 * Status is a raw string; the class holds no list of allowed values.
	 */
	@SerializedName("status")
	private String status;
	
	public String getCreateDate() {
		return createDate;
	}
	public String getBdName() {
		return bdName;
	}
	public String getBdMobileNumber() {
		return bdMobileNumber;
	}
	public String getPoint() {
		return point;
	}
	public void setSpendTime(Integer spendTime) {
		this.spendTime = spendTime;
	}
	/**
	 * Keeps the caller's list reference itself, not a copy, so edits to that list after this call
	 * also change this object.
	 */
	public void setRouteWaypoints(List<PointLocation> routeWaypoints) {
		this.routeWaypoints = routeWaypoints;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getRegion() {
		return region;
	}
	public void setEnrollNumber(Integer enrollNumber) {
		this.enrollNumber = enrollNumber;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public String getTenderName() {
		return tenderName;
	}
	public void setTenderName(String tenderName) {
		this.tenderName = tenderName;
	}
	public String getRouteType() {
		return routeType;
	}
	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}
	/**
	 * Returns the stored list itself, so changes made through it alter this object; it may be
	 * null.
	 */
	public List<PointLocation> getRouteWaypoints() {
		return routeWaypoints;
	}
	public void setRouteCharacter(String routeCharacter) {
		this.routeCharacter = routeCharacter;
	}
	public String getRouteCharacter() {
		return routeCharacter;
	}
	public String getRequiredCarType() {
		return requiredCarType;
	}
	public void setRequiredCarType(String requiredCarType) {
		this.requiredCarType = requiredCarType;
	}
	/**
	 * May return null; assigning the result to an int unboxes it and throws when the key was
	 * missing.
	 */
	public Integer getSpendTime() {
		return spendTime;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getAdditionService() {
		return additionService;
	}
	public void setAdditionService(String additionService) {
		this.additionService = additionService;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsPackage(String goodsPackage) {
		this.goodsPackage = goodsPackage;
	}
	public String getServiceRegular() {
		return serviceRegular;
	}
	public void setServiceRegular(String serviceRegular) {
		this.serviceRegular = serviceRegular;
	}
	public String getGoodsPackage() {
		return goodsPackage;
	}
	public void setServiceDateFrom(String serviceDateFrom) {
		this.serviceDateFrom = serviceDateFrom;
	}
	public String getServiceDateFrom() {
		return serviceDateFrom;
	}
	public void setServiceDateTo(String serviceDateTo) {
		this.serviceDateTo = serviceDateTo;
	}
	public String getServiceDateTo() {
		return serviceDateTo;
	}
	public void setUseCarTimeFrom(String useCarTimeFrom) {
		this.useCarTimeFrom = useCarTimeFrom;
	}
	public String getUseCarTimeFrom() {
		return useCarTimeFrom;
	}
	public void setUseCarTimeTo(String useCarTimeTo) {
		this.useCarTimeTo = useCarTimeTo;
	}
	public String getUseCarTimeTo() {
		return useCarTimeTo;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getMileage() {
		return mileage;
	}
	public void setPriceNote(String priceNote) {
		this.priceNote = priceNote;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setTenderDeadline(String tenderDeadline) {
		this.tenderDeadline = tenderDeadline;
	}
	public String getPriceNote() {
		return priceNote;
	}
	public void setOtherNote(String otherNote) {
		this.otherNote = otherNote;
	}
	public String getTenderDeadline() {
		return tenderDeadline;
	}
	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
	public String getOtherNote() {
		return otherNote;
	}
	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}
	public String getInstruction() {
		return instruction;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRequirement() {
		return requirement;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * Same null rule as getSpendTime: check before unboxing.
	 */
	public Integer getEnrollNumber() {
		return enrollNumber;
	}
	public void setBdName(String bdName) {
		this.bdName = bdName;
	}
	public String getStatus() {
		return status;
	}
	public void setBdMobileNumber(String bdMobileNumber) {
		this.bdMobileNumber = bdMobileNumber;
	}
}
