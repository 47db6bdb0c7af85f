/*
 * Models a week of income as a three-level tree that Gson builds from nested JSON. The week holds
 * a total, a week count and a list of DayIncome entries, and each day holds a list of IncomeRecord
 * entries. The nested classes are static, so Gson and callers can create them without an enclosing
 * instance. Amounts stay strings at every level, and nothing here checks that the per-record
 * amounts add up to totalamount.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WeekIncome implements Serializable {
	@SerializedName("totalamount")
	private String totalAmount;
	@SerializedName("weekcount")
	private String weekCount;
	/**
	 * Null when weekdata is absent and empty when it is an empty array, so callers iterating it
	 * should check for null first.
	 */
	@SerializedName("weekdata")
	private List<DayIncome> weekData;
	
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setWeekData(List<DayIncome> weekData) {
		this.weekData = weekData;
	}
	public String getWeekCount() {
		return weekCount;
	}
	public void setWeekCount(String weekCount) {
		this.weekCount = weekCount;
	}
	public List<DayIncome> getWeekData() {
		return weekData;
	}
	
	public static class DayIncome implements Serializable {
		@SerializedName("weekday")
		private String weekday;
		@SerializedName("daydate")
		private String dayDate;
		/**
		 * Holds each day's records; like weekData it can be null, so walking from week to day to
		 * record needs a null check at each list.
		 */
		@SerializedName("driverincomelist")
		private List<IncomeRecord> driverIncomeList;
		
		public String getWeekday() {
			return weekday;
		}
		public void setWeekday(String weekday) {
			this.weekday = weekday;
		}
		public void setDriverIncomeList(List<IncomeRecord> driverIncomeList) {
			this.driverIncomeList = driverIncomeList;
		}
		public List<IncomeRecord> getDriverIncomeList() {
			return driverIncomeList;
		}
		public void setDayDate(String dayDate) {
			this.dayDate = dayDate;
		}
		public String getDayDate() {
			return dayDate;
		}
		
		public static class IncomeRecord implements Serializable {
			@SerializedName("transactiondate")
			private String transactionDate;
			@SerializedName("amount")
			private String amount;
			/**
			 * The JSON key is bussinesstype as written; Gson matches it exactly, so the annotation
			 * string must keep that spelling while the field name can differ.
			 */
			@SerializedName("bussinesstype")
			private String businessType;
			@SerializedName("tradenumber")
			private String tradeNumber;
			@SerializedName("ordertype")
			private String orderType;
			@SerializedName("transactiontype")
			private String transactionType;
			
			public String getOrderType() {
				return orderType;
			}
			public void setOrderType(String orderType) {
				this.orderType = orderType;
			}
			public String getTransactionType() {
				return transactionType;
			}
			public void setTransactionType(String transactionType) {
				this.transactionType = transactionType;
			}
			public String getTransactionDate() {
				return transactionDate;
			}
			public void setTransactionDate(String transactionDate) {
				this.transactionDate = transactionDate;
			}
			public String getAmount() {
				return amount;
			}
			public void setAmount(String amount) {
				this.amount = amount;
			}
			public String getBusinessType() {
				return businessType;
			}
			public void setBusinessType(String businessType) {
				this.businessType = businessType;
			}
			public String getTradeNumber() {
				return tradeNumber;
			}
			public void setTradeNumber(String tradeNumber) {
				this.tradeNumber = tradeNumber;
			}
		}
	}
}
