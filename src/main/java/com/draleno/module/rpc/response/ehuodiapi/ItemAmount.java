/*
 * Pairs an item label with an amount, both strings that Gson reads from the item and amount keys;
 * the amount field sits after its accessors.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class ItemAmount {
	@SerializedName("item")
	private String item;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@SerializedName("amount")
	private String amount;
}
