/*
 * Holds one income entry from a DayIncome list, parsed by Gson, tying an amount and a time to a
 * trade number. All six fields are strings with plain accessors, so status and type codes reach
 * callers unread.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeRecord implements Serializable {
	@SerializedName("tradenumber")
	private String tradeNumber;
	@SerializedName("amount")
	private String amount;
	@SerializedName("time")
	private String time;
	/**
	 * coinstatus, ordertype and itemtype are raw codes; nothing in this class maps them to
	 * meanings or validates them.
	 */
	@SerializedName("coinstatus")
	private String coinStatus;
	@SerializedName("ordertype")
	private String orderType;
	@SerializedName("itemtype")
	private String itemType;
	
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getCoinStatus() {
		return coinStatus;
	}
	public void setCoinStatus(String coinStatus) {
		this.coinStatus = coinStatus;
	}
	public String getTradeNumber() {
		return tradeNumber;
	}
	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
