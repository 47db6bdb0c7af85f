/*
 * Holds one waypoint of a trade as read by Gson: its ids, position, address, contact, goods
 * figures, requirements, and a reach marker with its address. Most values are strings, but
 * goodsnumber is a primitive int and reach is a boxed Integer, so an absent goodsnumber reads as 0
 * while an absent reach reads as null. TradeDraft shares many of these keys but stores every one
 * of them, including goodsnumber and reach, as a String, so copying between the two needs parsing
 * or conversion.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeDetail3 implements Serializable{
	/**
	 * A fixed serialVersionUID keeps the serialized form stable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("tradewaypointid")
	private String tradeWaypointId;
	@SerializedName("tradenumber")
	private String tradeNumber;
	@SerializedName("longitude")
	private String longitude;
	@SerializedName("latitude")
	private String latitude;
	/**
	 * sortorder is a String, so ordering waypoints by it compares text unless it is parsed first:
	 * "10" sorts before "9" as text.
	 */
	@SerializedName("sortorder")
	private String sortOrder;
	@SerializedName("pointaddress")
	private String pointAddress;
	@SerializedName("contact")
	private String contact;
	@SerializedName("phone")
	private String phone;
	@SerializedName("loadtype")
	private String loadType;
	@SerializedName("memo")
	private String memo;
	@SerializedName("goodsname")
	private String goodsName;
	@SerializedName("goodsweight")
	private String goodsWeight;
	@SerializedName("goodsvolume")
	private String goodsVolume;
	/**
	 * Primitive int: a missing key leaves 0, and Gson throws on a non-numeric value instead of
	 * storing it.
	 */
	@SerializedName("goodsnumber")
	private int goodsNumber;
	@SerializedName("isreceipt")
	private String isReceipt;
	@SerializedName("delegateamount")
	private String delegateAmount;
	@SerializedName("requiredate")
	private String requireDate;
	/**
	 * Boxed Integer, so null stays distinguishable from 0; unboxing the result of getReach into an
	 * int throws NullPointerException when the key was missing.
	 */
	@SerializedName("reach")
	private Integer reach;
	@SerializedName("reachaddress")
	private String reachAddress;
	
	public String getReachAddress() {
		return reachAddress;
	}
	public void setReachAddress(String reachAddress) {
		this.reachAddress = reachAddress;
	}
	/**
	 * The setter for reach sits above the other accessors, and its getter is at the end of the
	 * class; method order has no effect on Gson, which reads fields.
	 */
	public void setReach(Integer reach) {
		this.reach = reach;
	}
	public String getTradeWaypointId() {
		return tradeWaypointId;
	}
	public void setTradeWaypointId(String tradeWaypointId) {
		this.tradeWaypointId = tradeWaypointId;
	}
	public String getTradeNumber() {
		return tradeNumber;
	}
	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getPointAddress() {
		return pointAddress;
	}
	public void setPointAddress(String pointAddress) {
		this.pointAddress = pointAddress;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getLoadType() {
		return loadType;
	}
	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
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
	public int getGoodsNumber() {
		return goodsNumber;
	}
	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}
	public void setIsReceipt(String isReceipt) {
		this.isReceipt = isReceipt;
	}
	public String getIsReceipt() {
		return isReceipt;
	}
	public void setDelegateAmount(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}
	public String getDelegateAmount() {
		return delegateAmount;
	}
	public void setRequireDate(String requireDate) {
		this.requireDate = requireDate;
	}
	public String getRequireDate() {
		return requireDate;
	}
	public Integer getReach() {
		return reach;
	}
}
