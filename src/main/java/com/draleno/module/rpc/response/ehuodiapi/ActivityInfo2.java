/*
 * Maps one activity entry from JSON through Gson, using the key names given in @SerializedName;
 * unlike ActivitySummary, it reads the id as an int and keeps cityName and releaseType untyped.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo2 {
	/**
	 * Primitive int: when the key is absent Gson leaves the default 0, so a zero id cannot be told
	 * apart from a missing one.
	 */
	@SerializedName("ehuodiactivityid")
	private int activityId;
	@SerializedName("name")
	private String name;
	/**
	 * Declared as Object, so Gson stores whatever JSON type arrives: a string stays a String, a
	 * number such as 3 becomes the Double 3.0, and an object becomes a map, so callers must check
	 * the runtime type before casting.
	 */
	@SerializedName("cityname")
	private Object cityName;
	@SerializedName("validdate")
	private String validDate;
	@SerializedName("invaliddate")
	private String invalidDate;
	/**
	 * Also untyped, so the same runtime-type rules as cityName apply.
	 */
	@SerializedName("releasetype")
	private Object releaseType;
	@SerializedName("status")
	private String status;
	@SerializedName("imageurl")
	private String imageUrl;
	@SerializedName("subdesc")
	private String subDesc;
	
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public void setCityName(Object cityName) {
		this.cityName = cityName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setReleaseType(Object releaseType) {
		this.releaseType = releaseType;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public Object getCityName() {
		return cityName;
	}
	public void setInvalidDate(String invalidDate) {
		this.invalidDate = invalidDate;
	}
	public String getValidDate() {
		return validDate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getInvalidDate() {
		return invalidDate;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public Object getReleaseType() {
		return releaseType;
	}
	public void setSubDesc(String subDesc) {
		this.subDesc = subDesc;
	}
	public String getStatus() {
		return status;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getSubDesc() {
		return subDesc;
	}
	
}
