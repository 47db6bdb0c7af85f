/*
 * Holds one day's income as parsed by Gson: the day's date and total amount as strings, plus that
 * day's IncomeRecord entries under the JSON key "list".
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DayIncome  implements Serializable {
	@SerializedName("date")
	private String date;
	@SerializedName("amount")
	private String amount;
	/**
	 * Null when the response has no list key, so callers must check before iterating.
	 */
	@SerializedName("list")
	private List<IncomeRecord> records;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setRecords(List<IncomeRecord> records) {
		this.records = records;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public List<IncomeRecord> getRecords() {
		return records;
	}
}
