/*
 * Holds one income breakdown for a date range, parsed by Gson from an element of IncomeSummary's
 * list, with each amount category in its own string field. Unlike most types in this package it
 * does not implement Serializable. All accessors are plain, so absent keys leave fields null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class IncomeItem {
	@SerializedName("subsidy")
	private String subsidy;//司机补助
	@SerializedName("payment")
	private String payment;//支付货款记账
	@SerializedName("reparation")
	private String reparation;//赔偿金额
	@SerializedName("cashredpacket")
	private String cashRedPacket;//现金红包
	@SerializedName("startdate")
	private String startDate;//开始日期
	@SerializedName("enddate")
	private String endDate;//结束日期
	/**
	 * One combined figure as sent; no sum of the other amount fields is computed here.
	 */
	@SerializedName("checkinamount")
	private String checkInAmount;//入金+转入
	
	public String getSubsidy() {
		return subsidy;
	}
	public void setSubsidy(String subsidy) {
		this.subsidy = subsidy;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getReparation() {
		return reparation;
	}
	public void setReparation(String reparation) {
		this.reparation = reparation;
	}
	public String getCashRedPacket() {
		return cashRedPacket;
	}
	public void setCashRedPacket(String cashRedPacket) {
		this.cashRedPacket = cashRedPacket;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getCheckInAmount() {
		return checkInAmount;
	}
	public void setCheckInAmount(String checkInAmount) {
		this.checkInAmount = checkInAmount;
	}
}
