/*
 * Holds one trade record read by Gson, with amount, data, trade number, item type, coin status and
 * order type all kept as strings. It can also pass through Java serialization.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeOrderInfo implements Serializable {
	/**
	 * While this stays 1L, objects serialized earlier still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("amount")
	private String amount;
	@SerializedName("data")
	private String data;
	/**
	 * Bound to the key tradnumer, so that spelling must appear in the JSON for tradeNumber to be
	 * set.
	 */
	@SerializedName("tradnumer")
	private String tradeNumber;
	@SerializedName("itemtype")
	private String itemType;
	@SerializedName("coinstatus")
	private String coinStatus;
	@SerializedName("ordertype")
	private String orderType;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getCoinStatus() {
		return coinStatus;
	}

	public void setCoinStatus(String coinStatus) {
		this.coinStatus = coinStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

}
