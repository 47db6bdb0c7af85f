/*
 * Models one order record read by Gson: the sending party's real name and mobile number, an
 * amount, and the trade number the order belongs to.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 代交款订单
 */

public class DelegateOrderInfo implements Serializable {

	/**
	 * Every JSON key is lowercase while the Java fields are camel case, and the annotation is what
	 * links each pair.
	 */
	@SerializedName("fromrealname")
	private String fromRealName;

	@SerializedName("frommobilenumber")
	private String fromMobileNumber;

	/**
	 * Held as the raw JSON string, with no number conversion or range check in this class.
	 */
	@SerializedName("delegateamount")
	private String delegateAmount;

	@SerializedName("tradenumber")
	private String tradeNumber;

	public String getFromRealName() {
		return fromRealName;
	}

	public void setFromRealName(String fromRealName) {
		this.fromRealName = fromRealName;
	}

	public String getFromMobileNumber() {
		return fromMobileNumber;
	}

	public void setFromMobileNumber(String fromMobileNumber) {
		this.fromMobileNumber = fromMobileNumber;
	}

	public String getDelegateAmount() {
		return delegateAmount;
	}

	public void setDelegateAmount(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}

}
