/*
 * Holds one party's profile summary parsed by Gson, with join type and status as ints. Only
 * getServiceScore substitutes a default, writing "0" back into the field when the value is null or
 * empty. Distance is returned as stored, null included.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyInfo implements Serializable {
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
	/**
	 * joinType and status are int codes; a missing key gives 0, which cannot be told apart from an
	 * explicit 0 in the response.
	 */
	@SerializedName("jointype")
	private int joinType;
	@SerializedName("status")
	private int status;
	
	public String getPartyId() {
		return partyId;
	}
	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public void setStatus(int status) {
		this.status = status;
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
	public int getJoinType() {
		return joinType;
	}
	public int getStatus() {
		return status;
	}
}
