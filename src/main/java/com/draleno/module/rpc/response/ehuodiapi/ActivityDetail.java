/*
 * Holds one activity's detail record as read from JSON by Gson, which matches each key named in
 * @SerializedName to the field below it and fills the field by reflection, so parsing does not go
 * through the setters. Every field is a String, so dates, flags and statuses arrive as text, and
 * any caller that compares or computes with them must parse them first. A key that is absent from
 * the JSON leaves its field null, and the getters return that null unchanged.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be passed where Java serialization is required; every
 * field is a String, which is itself serializable.
 */
public class ActivityDetail implements Serializable{
	@SerializedName("deadline")
	private String deadline;
	@SerializedName("activitytarget")
	private String activityTarget;
	@SerializedName("activitydesc")
	private String activityDesc;
	@SerializedName("cityname")
	private String cityName;
	@SerializedName("name")
	private String name;
	@SerializedName("imageurl1")
	private String imageUrl1;
	@SerializedName("imageurl2")
	private String imageUrl2;
	/**
	 * over, status and activityStatus come from three separate keys and are stored side by side;
	 * nothing here relates them or derives one from another.
	 */
	@SerializedName("over")
	private String over;
	@SerializedName("activitystatus")
	private String activityStatus;
	@SerializedName("status")
	private String status;
	/**
	 * The JSON key is ehuodiactivityid while the field is activityId, so renaming the field is
	 * harmless but changing the annotation string breaks the mapping; here the id is kept as text,
	 * while ActivityInfo2 reads the same key into an int.
	 */
	@SerializedName("ehuodiactivityid")
	private String activityId;
	@SerializedName("description")
	private String description;
	@SerializedName("leftsampleimage")
	private String leftSampleImage;
	@SerializedName("rightsampleimage")
	private String rightSampleImage;
	@SerializedName("prizename")
	private String prizeName;
	
	public String getPrizeName() {
		return prizeName;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public String getLeftSampleImage() {
		return leftSampleImage;
	}
	public void setLeftSampleImage(String leftSampleImage) {
		this.leftSampleImage = leftSampleImage;
	}
	public String getRightSampleImage() {
		return rightSampleImage;
	}
	public void setRightSampleImage(String rightSampleImage) {
		this.rightSampleImage = rightSampleImage;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	
	public String getActivityTarget() {
		return activityTarget;
	}
	public void setActivityTarget(String activityTarget) {
		this.activityTarget = activityTarget;
	}
	public String getActivityDesc() {
		return activityDesc;
	}
	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImageUrl1() {
		return imageUrl1;
	}
	public void setImageUrl1(String imageUrl1) {
		this.imageUrl1 = imageUrl1;
	}
	public String getImageUrl2() {
		return imageUrl2;
	}
	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}
	public String getOver() {
		return over;
	}
	public void setOver(String over) {
		this.over = over;
	}
	public String getActivityStatus() {
		return activityStatus;
	}
	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
