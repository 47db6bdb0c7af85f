/*
 * Holds a start date, an end date and the list of winning drivers, each a DriverInfo2, as read by
 * Gson; the dates stay strings, and the list is null if wonlist is absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WinnerList implements Serializable {
	
	@SerializedName("startdate")
	private String startDate;
	@SerializedName("enddate")
	private String endDate;
	@SerializedName("wonlist")
	private List<DriverInfo2> wonList;
	
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setWonList(List<DriverInfo2> wonList) {
		this.wonList = wonList;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	public List<DriverInfo2> getWonList() {
		return wonList;
	}

	

}
