/*
 * Holds one row of a tender list as Gson reads it from JSON. It carries a numeric tender id, an
 * enrollment count and a sort order, plus route, goods, car, time and price fields kept as
 * strings. Several keys, such as routename, routetype, point and price, match those of
 * TenderDetail, so the two classes bind the same names. The accessors read or write fields
 * directly.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TenderListItem implements Serializable {
	/**
	 * Fixed at 1 so Java serialization uses this value rather than one derived from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;
	//ID
	@SerializedName("katenderid")
	private Long katenderId;
	
	/**
	 * A boxed Integer, so it is null when the key is missing, and unboxing it then throws.
	 */
	@SerializedName("enrollnumber")
	private Integer enrollNumber;
	
	//list item
	@SerializedName("routename")
	private String routeName;
	@SerializedName("routecharacter")
	private String routeCharacter;
	@SerializedName("routetype")
	private String routeType;
	@SerializedName("point")
	private String point;
	/**
	 * Load and unload addresses are single strings here, unlike TenderDetail, which carries a
	 * waypoint list instead.
	 */
	@SerializedName("loadaddress")
	private String loadAddress;
	@SerializedName("unloadaddress")
	private String unloadAddress;
	@SerializedName("goodstype")
	private String goodsType;
	@SerializedName("goodspackage")
	private String goodsPackage;
	@SerializedName("requiredcartype")
	private String requiredCarType;
	@SerializedName("serviceregular")
	private String serviceRegular;
	@SerializedName("usecartimefrom")
	private String useCarTimeFrom;
	@SerializedName("usecartimeto")
	private String useCarTimeTo;
	/**
	 * Price stays text exactly as sent; parse it before any arithmetic.
	 */
	@SerializedName("price")
	private String price;
	@SerializedName("additionservice")
	private String additionService;
	@SerializedName("status")
	private String status;
	@SerializedName("mileage")
	private String mileage;
	/**
	 * The value is only carried; nothing in this class compares items by it, so any ordering is
	 * done by the code that reads the list.
	 */
	@SerializedName("sortorder")
	private Integer sortOrder;
	
	/**
	 * Returns null when the payload had no sortorder key, so a comparator built on this getter
	 * must handle that case.
	 */
	public Integer getSortOrder() {
		return sortOrder;
	}
	
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public void setKatenderId(Long katenderId) {
		this.katenderId = katenderId;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	
	/**
	 * Returns the boxed id, which is null when the payload had no katenderid key; a JSON number
	 * beyond the long range makes the Gson parse fail instead.
	 */
	public Long getKatenderId() {
		return katenderId;
	}

	public void setEnrollNumber(Integer enrollNumber) {
		this.enrollNumber = enrollNumber;
	}

	public void setRouteCharacter(String routeCharacter) {
		this.routeCharacter = routeCharacter;
	}

	public Integer getEnrollNumber() {
		return enrollNumber;
	}

	public String getRouteName() {
		return routeName;
	}


	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getRouteCharacter() {
		return routeCharacter;
	}


	public void setPoint(String point) {
		this.point = point;
	}

	public String getRouteType() {
		return routeType;
	}


	public void setLoadAddress(String loadAddress) {
		this.loadAddress = loadAddress;
	}

	public String getPoint() {
		return point;
	}

	public void setUnloadAddress(String unloadAddress) {
		this.unloadAddress = unloadAddress;
	}

	public String getLoadAddress() {
		return loadAddress;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getUnloadAddress() {
		return unloadAddress;
	}


	public void setGoodsPackage(String goodsPackage) {
		this.goodsPackage = goodsPackage;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setRequiredCarType(String requiredCarType) {
		this.requiredCarType = requiredCarType;
	}

	public String getGoodsPackage() {
		return goodsPackage;
	}

	public void setServiceRegular(String serviceRegular) {
		this.serviceRegular = serviceRegular;
	}

	public String getRequiredCarType() {
		return requiredCarType;
	}

	public void setUseCarTimeFrom(String useCarTimeFrom) {
		this.useCarTimeFrom = useCarTimeFrom;
	}

	public String getServiceRegular() {
		return serviceRegular;
	}

	public void setUseCarTimeTo(String useCarTimeTo) {
		this.useCarTimeTo = useCarTimeTo;
	}

	public String getUseCarTimeFrom() {
		return useCarTimeFrom;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUseCarTimeTo() {
		return useCarTimeTo;
	}
	
	public void setAdditionService(String additionService) {
		this.additionService = additionService;
	}

	public String getPrice() {
		return price;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getAdditionService() {
		return additionService;
	}


	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getStatus() {
		return status;
	}
	
	public String getMileage() {
		return mileage;
	}
}
