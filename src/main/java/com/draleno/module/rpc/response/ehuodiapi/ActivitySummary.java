/*
 * Carries the short form of an activity as returned in lists: image, validity window, name, status
 * and id, all read by Gson from the keys in @SerializedName.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class ActivitySummary {
	@SerializedName("imageurl")
	private String imageUrl;
	/**
	 * validDate and invalidDate are kept as raw strings with no parsing or ordering check, so a
	 * caller comparing them must parse both in the same format.
	 */
	@SerializedName("validdate")
	private String validDate;
	@SerializedName("invaliddate")
	private String invalidDate;
	@SerializedName("name")
	private String name;
	@SerializedName("activitystatus")
	private String activityStatus;
	@SerializedName("ehuodiactivityid")
	private String activityId;
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getValidDate() {
		return validDate;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public String getInvalidDate() {
		return invalidDate;
	}
	public void setInvalidDate(String invalidDate) {
		this.invalidDate = invalidDate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getActivityStatus() {
		return activityStatus;
	}
	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	
}
