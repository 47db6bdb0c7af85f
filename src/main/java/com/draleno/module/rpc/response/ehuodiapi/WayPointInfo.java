/*
 * Describes one waypoint of a goods record: load type, addresses, ids, dates, coordinates,
 * contact, order and phone, all strings filled by Gson. Several accessor pairs are aliases over
 * one field, so writing through either name changes what both return.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WayPointInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("loadtype")
	private String loadType;

	@SerializedName("detailaddress")
	private String detailAddress;

	/**
	 * The JSON key goodsseaswaypointid fills goodsSeaWayPointId; the key's spelling decides the
	 * match, not the field name.
	 */
	@SerializedName("goodsseaswaypointid")
	private String goodsSeaWayPointId;

	@SerializedName("goodsseasid")
	private String goodsSeasId;

	@SerializedName("createdate")
	private String createDate;

	@SerializedName("inputdate")
	private String inputDate;

	/**
	 * Coordinates stay strings, with no parsing or range check.
	 */
	@SerializedName("longitude")
	private String longitude;

	@SerializedName("latitude")
	private String latitude;

	@SerializedName("pointaddress")
	private String pointAddress;

	@SerializedName("contact")
	private String contact;

	/**
	 * A string, not a number, so comparing two of these as text puts "10" before "2".
	 */
	@SerializedName("order")
	private String order;

	@SerializedName("phone")
	private String phone;

	public String getLoadType() {
		return loadType;
	}

	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	/**
	 * Reads and writes loadType, the same field as getLoadType and setLoadType.
	 */
	public String getLoadTypeAlias() {
		return loadType;
	}

	public void setLoadTypeAlias(String loadTypeAlias) {
		this.loadType = loadTypeAlias;
	}

	public String getGoodsSeaWayPointId() {
		return goodsSeaWayPointId;
	}

	public void setGoodsSeaWayPointId(String goodsSeaWayPointId) {
		this.goodsSeaWayPointId = goodsSeaWayPointId;
	}

	public String getGoodsSeasId() {
		return goodsSeasId;
	}

	public void setGoodsSeasId(String goodsSeasId) {
		this.goodsSeasId = goodsSeasId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

    /**
     * Returns detailAddress, so there is no separate memo field.
     */
    public String getMemo() {
        return getDetailAddress();
    }

    /**
     * getAddress and setAddress act on pointAddress, the same value as getPointAddress.
     */
    public String getAddress() {
        return getPointAddress();
    }

    public void setAddress(String pointAddress) {
        setPointAddress(pointAddress);
    }
}
