/*
 * Holds one driver's profile and location as parsed by Gson, and serves as the element type of
 * MicroCarTeam's team driver list. All values, including coordinates, scores and order counts, are
 * kept as strings exactly as received. Only getServiceScore applies a default; every other getter
 * returns its stored field unchanged, null if the key was absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfo implements Serializable {
	/**
	 * A fixed version id, so Java-serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("partyid")
	private String partyId;
	@SerializedName("headimageurl")
	private String headImageUrl;
	@SerializedName("realname")
	private String realName;
	@SerializedName("servicescore")
	private String serviceScore;
	@SerializedName("distance")
	private String distance;
	@SerializedName("mobilenumber")
	private String mobileNumber;
	@SerializedName("premonthorders")
	private String preMonthOrders;
	@SerializedName("totalorders")
	private String totalOrders;
	/**
	 * Latitude and longitude are strings; callers must parse them before any numeric use.
	 */
	@SerializedName("latitude")
	private String latitude;
	@SerializedName("longitude")
	private String longitude;
	@SerializedName("busystatus")
	private String busyStatus;
	@SerializedName("status")
	private String status;
	
	public String getPartyId() {
		return partyId;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getServiceScore() {
		// A null or empty score becomes "0" and is written back to the field, so this getter
		// changes state: after one call on a record whose servicescore was "", the field itself
		// holds "0" and later serialization writes "0". A blank value such as " " is not treated
		// as empty.
		if(serviceScore==null||"".equals(serviceScore)){
			serviceScore = "0";
		}
		return serviceScore;
	}
	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPreMonthOrders() {
		return preMonthOrders;
	}
	public void setPreMonthOrders(String preMonthOrders) {
		this.preMonthOrders = preMonthOrders;
	}
	public String getTotalOrders() {
		return totalOrders;
	}
	public void setTotalOrders(String totalOrders) {
		this.totalOrders = totalOrders;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getBusyStatus() {
		return busyStatus;
	}
	public void setBusyStatus(String busyStatus) {
		this.busyStatus = busyStatus;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
