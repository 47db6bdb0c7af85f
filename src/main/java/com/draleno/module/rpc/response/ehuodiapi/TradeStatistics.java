/*
 * Holds trade counts for a date range parsed by Gson. Every count is a string as sent, so callers
 * convert before doing arithmetic.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 交易统计
 */
public class TradeStatistics {
	/**
	 * A private static constant exposed through the static getVersionId(); Gson skips static
	 * fields by default, so it is never read from or written to JSON.
	 */
	private static final long versionId = 1L;
	@SerializedName("tradesum")
	private String tradeSum;//今日完成单数
	@SerializedName("dateend")
	private String dateEnd;//统计结束日期
	@SerializedName("receivecount")
	private String receiveCount;//今日应收单数
	@SerializedName("datestart")
	private String dateStart;//统计开始日期
	/**
	 * Not added into tradeSum or receiveCount here; each count stands on its own as sent.
	 */
	@SerializedName("grapcount")
	private String grapCount;//巡展抢单
	@SerializedName("admindispatchcount")
	private String adminDispatchCount;//系统调度
	public static long getVersionId() {
		return versionId;
	}
	public void setTradeSum(String tradeSum) {
		this.tradeSum = tradeSum;
	}
	public String getTradeSum() {
		return tradeSum;
	}
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}
	public String getDateEnd() {
		return dateEnd;
	}
	public void setReceiveCount(String receiveCount) {
		this.receiveCount = receiveCount;
	}
	public String getReceiveCount() {
		return receiveCount;
	}
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}
	public String getDateStart() {
		return dateStart;
	}
	public void setGrapCount(String grapCount) {
		this.grapCount = grapCount;
	}
	public String getGrapCount() {
		return grapCount;
	}
	public void setAdminDispatchCount(String adminDispatchCount) {
		this.adminDispatchCount = adminDispatchCount;
	}
	public String getAdminDispatchCount() {
		return adminDispatchCount;
	}
}
