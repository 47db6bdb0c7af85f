/*
 * Holds an income summary parsed by Gson: a total amount string plus IncomeItem entries for date
 * ranges under the key "list". The total is taken as sent and is not summed from the items.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncomeSummary {
	@SerializedName("totalamount")
	private String totalAmount;
	
	@SerializedName("list")
	private List<IncomeItem> incomeItems;

	public List<IncomeItem> getIncomeItems() {
		return incomeItems;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setIncomeItems(List<IncomeItem> incomeItems) {
		this.incomeItems = incomeItems;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}
