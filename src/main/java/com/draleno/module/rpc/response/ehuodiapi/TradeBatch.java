/*
 * Holds a merged trade as parsed by Gson: the merge trade number, counts, the use-car date window,
 * a cancel flag, the combined driver income and a list of SubTrade entries. Each SubTrade is a
 * single trade with its own route, status and amounts. The batch figures are fields of their own,
 * taken as sent; nothing here derives driverIncome or tradeNum from subTrades. Every accessor is a
 * plain read or write, so absent strings stay null, absent numbers stay 0 and an absent subtrades
 * key leaves the list null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TradeBatch implements Serializable {
	@SerializedName("mergetradenumber")
	private String mergeTradeNumber;
	@SerializedName("unloadcount")
	private int unloadCount;
	/**
	 * The key is camel-case "tradeNum" while the neighbouring keys are lowercase; Gson matches it
	 * exactly.
	 */
	@SerializedName("tradeNum")
	private int tradeNum;
	@SerializedName("usecarstartdate")
	private String useCarStartDate;
	@SerializedName("usecarenddate")
	private String useCarEndDate;
	/**
	 * The cancel state is kept as a raw string; nothing here interprets its values.
	 */
	@SerializedName("cancel")
	private String cancel;
	/**
	 * Stored as a binary double, so a sent 12.3 becomes the nearest double; round sums across
	 * batches before display.
	 */
	@SerializedName("driverincome")
	private double driverIncome;//合计运费
	/**
	 * Null when absent, so callers must check before iterating.
	 */
	@SerializedName("subtrades")
	private List<SubTrade> subTrades;
	
	public String getMergeTradeNumber() {
		return mergeTradeNumber;
	}
	public void setDriverIncome(double driverIncome) {
		this.driverIncome = driverIncome;
	}
	public void setUnloadCount(int unloadCount) {
		this.unloadCount = unloadCount;
	}
	public void setMergeTradeNumber(String mergeTradeNumber) {
		this.mergeTradeNumber = mergeTradeNumber;
	}
	public void setSubTrades(List<SubTrade> subTrades) {
		this.subTrades = subTrades;
	}
	public int getUnloadCount() {
		return unloadCount;
	}
	public void setTradeNum(int tradeNum) {
		this.tradeNum = tradeNum;
	}
	public void setUseCarStartDate(String useCarStartDate) {
		this.useCarStartDate = useCarStartDate;
	}
	public int getTradeNum() {
		return tradeNum;
	}
	public void setUseCarEndDate(String useCarEndDate) {
		this.useCarEndDate = useCarEndDate;
	}
	public String getUseCarStartDate() {
		return useCarStartDate;
	}
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
	public String getUseCarEndDate() {
		return useCarEndDate;
	}
	public String getCancel() {
		return cancel;
	}
	public double getDriverIncome() {
		return driverIncome;
	}
	
	public List<SubTrade> getSubTrades() {
		return subTrades;
	}

	/**
	 * Static nested class, so Gson can create it without an outer TradeBatch instance. It
	 * implements Serializable, so a TradeBatch with a non-empty subTrades list can be written with
	 * Java serialization.
	 */
	public static class SubTrade implements Serializable {
		
		@SerializedName("tradenumber")
		private String tradeNumber; //单号
		@SerializedName("status")
		private String status;//  交易状态
		/**
		 * costStatus is a raw status string separate from status; this class interprets neither.
		 */
		@SerializedName("coststatus")
		private String costStatus;
		@SerializedName("frommobilenumber")
		private String fromMobileNumber;  // 电话
		@SerializedName("fromprovince")
		private String fromProvince; //始发省
		@SerializedName("fromcity")
		private String fromCity; //始发市
		@SerializedName("fromregion")
		private String fromRegion;  //始发地区
		@SerializedName("fromaddress")
		private String fromAddress;  //始发详细地址
		/**
		 * The destination fields mirror the from* fields: province, city, region, then detailed
		 * address.
		 */
		@SerializedName("toprovince")
		private String toProvince;
		@SerializedName("tocity")
		private String toCity;
		@SerializedName("toregion")
		private String toRegion;
		@SerializedName("toaddress")
		private String toAddress;
		/**
		 * Per-trade income as a double; the batch's own driverIncome is a separate field, not the
		 * sum of these values.
		 */
		@SerializedName("driverincome")
		private double driverIncome;//司机实际收入
		/**
		 * Tag ids are kept as one string; nothing here splits them.
		 */
		@SerializedName("tagsid")
		private String tagsId;
		/**
		 * Parsed from delegateamount; a missing key reads as 0.0, which cannot be told apart from
		 * a real zero fee.
		 */
		@SerializedName("delegateamount")
		private double delegateAmount;//回单费
		
		public String getTradeNumber() {
			return tradeNumber;
		}
		public void setDriverIncome(double driverIncome) {
			this.driverIncome = driverIncome;
		}
		public void setTradeNumber(String tradeNumber) {
			this.tradeNumber = tradeNumber;
		}
		public String getStatus() {
			return status;
		}
		public void setDelegateAmount(double delegateAmount) {
			this.delegateAmount = delegateAmount;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getCostStatus() {
			return costStatus;
		}
		public void setCostStatus(String costStatus) {
			this.costStatus = costStatus;
		}
		public String getFromMobileNumber() {
			return fromMobileNumber;
		}
		public void setFromMobileNumber(String fromMobileNumber) {
			this.fromMobileNumber = fromMobileNumber;
		}
		public String getFromProvince() {
			return fromProvince;
		}
		public void setFromProvince(String fromProvince) {
			this.fromProvince = fromProvince;
		}
		public String getFromCity() {
			return fromCity;
		}
		public void setFromCity(String fromCity) {
			this.fromCity = fromCity;
		}
		public String getFromRegion() {
			return fromRegion;
		}
		public void setFromRegion(String fromRegion) {
			this.fromRegion = fromRegion;
		}
		public String getFromAddress() {
			return fromAddress;
		}
		public void setFromAddress(String fromAddress) {
			this.fromAddress = fromAddress;
		}
		public String getToProvince() {
			return toProvince;
		}
		public void setToProvince(String toProvince) {
			this.toProvince = toProvince;
		}
		public String getToCity() {
			return toCity;
		}
		public void setToCity(String toCity) {
			this.toCity = toCity;
		}
		public String getToRegion() {
			return toRegion;
		}
		public void setToRegion(String toRegion) {
			this.toRegion = toRegion;
		}
		public String getToAddress() {
			return toAddress;
		}
		public void setToAddress(String toAddress) {
			this.toAddress = toAddress;
		}
		public double getDriverIncome() {
			return driverIncome;
		}
		public void setTagsId(String tagsId) {
			this.tagsId = tagsId;
		}
		public String getTagsId() {
			return tagsId;
		}
		public double getDelegateAmount() {
			return delegateAmount;
		}
	}
}
