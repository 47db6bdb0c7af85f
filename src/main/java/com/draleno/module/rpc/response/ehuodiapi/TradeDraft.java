/*
 * Holds one trade point's address, position, contact, goods and requirement values, mapped by Gson
 * from the same lowercase keys that TradeDetail3 uses. Every field, including goodsnumber and
 * reach, is a String, so an absent key gives null rather than 0, and no value is validated or
 * parsed here. This type carries no waypoint or trade ids.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class TradeDraft {
	@SerializedName("pointaddress")
	private String pointAddress;
	@SerializedName("longitude")
	private String longitude;
	@SerializedName("latitude")
	private String latitude;
	@SerializedName("contact")
	private String contact;
	@SerializedName("phone")
	private String phone;
	@SerializedName("goodsname")
	private String goodsName;
	@SerializedName("goodsweight")
	private String goodsWeight;
	@SerializedName("goodsvolume")
	private String goodsVolume;
	/**
	 * Kept as a String here, while TradeDetail3 holds the same key as an int; moving a value such
	 * as "3" from this field into that one needs Integer.parseInt, which throws on null or
	 * non-numeric text.
	 */
	@SerializedName("goodsnumber")
	private String goodsNumber;
	/**
	 * The required date is raw text with no format enforced, so a caller must parse it with the
	 * format the server sends.
	 */
	@SerializedName("requiredate")
	private String requireDate;
	@SerializedName("delegateamount")
	private String delegateAmount;
	@SerializedName("isreceipt")
	private String isReceipt;
	@SerializedName("memo")
	private String memo;
	@SerializedName("loadtype")
	private String loadType;
	/**
	 * reach is a String here but an Integer in TradeDetail3; whatever the JSON value contains, it
	 * is stored as text.
	 */
	@SerializedName("reach")
	private String reach;
	
	public String getPointAddress() {
		return pointAddress;
	}
	public void setPointAddress(String pointAddress) {
		this.pointAddress = pointAddress;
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
	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}
	public String getRequireDate() {
		return requireDate;
	}
	public void setRequireDate(String requireDate) {
		this.requireDate = requireDate;
	}
	public String getDelegateAmount() {
		return delegateAmount;
	}
	public void setDelegateAmount(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}
	public String getIsReceipt() {
		return isReceipt;
	}
	public void setIsReceipt(String isReceipt) {
		this.isReceipt = isReceipt;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getLoadType() {
		return loadType;
	}
	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}
	public String getReach() {
		return reach;
	}
	public void setReach(String reach) {
		this.reach = reach;
	}
}
