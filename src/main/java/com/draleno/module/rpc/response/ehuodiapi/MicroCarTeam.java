/*
 * Holds one team's profile as parsed by Gson: team details, the leader's contact details, location
 * and service figures, and the member drivers as a DriverInfo list. Four getters (service score,
 * distance, previous-month orders and total orders) replace a null or empty value with a default
 * and store it back into the field, so reading any of them changes the object. All other accessors
 * are plain, leaving null Strings and 0 ints when keys are absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MicroCarTeam implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("microcarteamid")
	private String microCarTeamId;
	@SerializedName("teamname")
	private String teamName;
	@SerializedName("teamimage")
	private String teamImage;
	/**
	 * teamMemberSum and teamCapacity are ints, so a missing key reads as 0; nothing here checks
	 * that the member count stays within capacity.
	 */
	@SerializedName("teammembersum")
	private int teamMemberSum;
	@SerializedName("teamcapacity")
	private int teamCapacity;
	@SerializedName("description")
	private String description;
	@SerializedName("leaderid")
	private String leaderId;
	@SerializedName("headimageurl")
	private String headImageUrl;
	@SerializedName("leadername")
	private String leaderName;
	@SerializedName("busystatus")
	private String busyStatus;
	@SerializedName("latitude")
	private String latitude;
	@SerializedName("longitude")
	private String longitude;
	@SerializedName("servicescore")
	private String serviceScore;
	@SerializedName("leadermobilenumber")
	private String leaderMobileNumber;
	@SerializedName("distance")
	private String distance;
	@SerializedName("premonthorders")
	private String preMonthOrders;
	@SerializedName("totalorders")
	private String totalOrders;
	/**
	 * The member drivers as DriverInfo objects; null when the key is absent, and the list size is
	 * not checked against teamMemberSum.
	 */
	@SerializedName("teamdriverinfo")
	private List<DriverInfo> teamDriverInfo;
	
	
	public String getTeamImage() {
		return teamImage;
	}
	public void setTeamMemberSum(int teamMemberSum) {
		this.teamMemberSum = teamMemberSum;
	}
	public void setTeamImage(String teamImage) {
		this.teamImage = teamImage;
	}
	public void setTeamDriverInfo(List<DriverInfo> teamDriverInfo) {
		this.teamDriverInfo = teamDriverInfo;
	}
	public int getTeamMemberSum() {
		return teamMemberSum;
	}
	public void setTeamCapacity(int teamCapacity) {
		this.teamCapacity = teamCapacity;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}
	public String getLeaderId() {
		return leaderId;
	}
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}
	public String getLeaderName() {
		return leaderName;
	}
	public void setBusyStatus(String busyStatus) {
		this.busyStatus = busyStatus;
	}
	public String getBusyStatus() {
		return busyStatus;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}
	public String getServiceScore() {
		// Defaults to "0" as DriverInfo.getServiceScore does, and writes the default back into the
		// field.
		if(serviceScore==null||"".equals(serviceScore)){
			serviceScore = "0";
		}
		return serviceScore;
	}
	public void setLeaderMobileNumber(String leaderMobileNumber) {
		this.leaderMobileNumber = leaderMobileNumber;
	}
	public String getLeaderMobileNumber() {
		return leaderMobileNumber;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getDistance() {
		// Distance defaults to "0.0" rather than "0", so a team whose distance is "" returns "0.0"
		// and keeps that value in the field.
		if(distance==null||"".equals(distance)){
			distance = "0.0";
		}
		return distance;
	}
	public void setPreMonthOrders(String preMonthOrders) {
		this.preMonthOrders = preMonthOrders;
	}
	public String getPreMonthOrders() {
		// A null or empty value becomes "0" and is stored; a blank value such as "  " passes
		// through unchanged.
		if(preMonthOrders==null||"".equals(preMonthOrders)){
			preMonthOrders = "0";
		}
		return preMonthOrders;
	}
	public void setTotalOrders(String totalOrders) {
		this.totalOrders = totalOrders;
	}
	public String getTotalOrders() {
		// Same defaulting as preMonthOrders. Because the default is only applied on read,
		// setTotalOrders(null) followed by a read returns "0" again, not null.
		if(totalOrders==null||"".equals(totalOrders)){
			totalOrders = "0";
		}
		return totalOrders;
	}
	public void setMicroCarTeamId(String microCarTeamId) {
		this.microCarTeamId = microCarTeamId;
	}
	public List<DriverInfo> getTeamDriverInfo() {
		return teamDriverInfo;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getMicroCarTeamId() {
		return microCarTeamId;
	}
	public String getTeamName() {
		return teamName;
	}
	public int getTeamCapacity() {
		return teamCapacity;
	}
}
