/*
 * Holds a month's income overview parsed by Gson: a running total and mileage as strings, plus one
 * DayIncome per day under the key "list". Each DayIncome carries its own IncomeRecord list.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IncomeOverview implements Serializable {
	@SerializedName("totalamount")
	private String totalAmount;//本月累计金额
	@SerializedName("distance")
	private String distance;//本月里程
	@SerializedName("list")
	private List<DayIncome> dayItems;
	
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setDayItems(List<DayIncome> dayItems) {
		this.dayItems = dayItems;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public List<DayIncome> getDayItems() {
		return dayItems;
	}
}
