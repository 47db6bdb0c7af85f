/*
 * Holds a team's headline figures parsed by Gson: name, image and description as strings, and
 * member count, capacity and total and monthly order counts as ints. All accessors are plain;
 * unlike MicroCarTeam there is no defaulting, and the int fields read as 0 when a key is absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamSummary implements Serializable {
	@SerializedName("teamname")
	private String teamName;
	@SerializedName("teamimage")
	private String teamImage;
	@SerializedName("description")
	private String description;
	@SerializedName("teammembersum")
	private int teamMemberSum;
	@SerializedName("teamcapacity")
	private int teamCapacity;
	/**
	 * Order counts are ints: Gson accepts a number or a numeric string, and a non-numeric value
	 * makes the whole response fail to parse.
	 */
	@SerializedName("teamtotalorders")
	private int teamTotalOrders;
	@SerializedName("teammonthorders")
	private int teamMonthOrders;
	
	public String getTeamName() {
		return teamName;
	}
	public void setTeamMemberSum(int teamMemberSum) {
		this.teamMemberSum = teamMemberSum;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getTeamImage() {
		return teamImage;
	}
	public void setTeamCapacity(int teamCapacity) {
		this.teamCapacity = teamCapacity;
	}
	public void setTeamImage(String teamImage) {
		this.teamImage = teamImage;
	}
	public String getDescription() {
		return description;
	}
	public void setTeamTotalOrders(int teamTotalOrders) {
		this.teamTotalOrders = teamTotalOrders;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getTeamMemberSum() {
		return teamMemberSum;
	}
	public void setTeamMonthOrders(int teamMonthOrders) {
		this.teamMonthOrders = teamMonthOrders;
	}
	public int getTeamCapacity() {
		return teamCapacity;
	}
	public int getTeamTotalOrders() {
		return teamTotalOrders;
	}
	public int getTeamMonthOrders() {
		return teamMonthOrders;
	}
	
}
