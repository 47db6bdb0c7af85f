package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson bean with a driver's trade and dispatch counts over a date range. Counts, the rating and
 * the dates are raw strings, so callers must parse them and handle null or non-numeric values.
 */
public class DriverStatistics implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("tradecount")
	private String tradeCount;
	@SerializedName("dateend")
	private String dateEnd;
	/**
	 * Refusals appear to be reported in three separate fields: total, active and timed-out.
	 * Nothing here checks that they add up.
	 */
	@SerializedName("activerefusecount")
	private String activeRefuseCount;
	@SerializedName("datestart")
	private String dateStart;
	@SerializedName("refusecount")
	private String refuseCount;
	@SerializedName("outtimerefusecount")
	private String outtimeRefuseCount;
	@SerializedName("dispatchrating")
	private String dispatchRating;
	@SerializedName("dispatchcount")
	private String dispatchCount;
	
	
	/**
	 * @return the activeRefuseCount
	 */
	public String getActiveRefuseCount() {
		return activeRefuseCount;
	}

	/**
	 * @param activeRefuseCount
	 *            the activeRefuseCount to set
	 */
	public void setActiveRefuseCount(String activeRefuseCount) {
		this.activeRefuseCount = activeRefuseCount;
	}

	/**
	 * @return the refuseCount
	 */
	public String getRefuseCount() {
		return refuseCount;
	}

	/**
	 * @param refuseCount
	 *            the refuseCount to set
	 */
	public void setRefuseCount(String refuseCount) {
		this.refuseCount = refuseCount;
	}

	/**
	 * @return the outtimeRefuseCount
	 */
	public String getOuttimeRefuseCount() {
		return outtimeRefuseCount;
	}

	/**
	 * @param outtimeRefuseCount
	 *            the outtimeRefuseCount to set
	 */
	public void setOuttimeRefuseCount(String outtimeRefuseCount) {
		this.outtimeRefuseCount = outtimeRefuseCount;
	}

	/**
	 * @return the dispatchCount
	 */
	public String getDispatchCount() {
		return dispatchCount;
	}

	/**
	 * @param dispatchCount
	 *            the dispatchCount to set
	 */
	public void setDispatchCount(String dispatchCount) {
		this.dispatchCount = dispatchCount;
	}
	/**
	 * @return the tradeCount
	 */
	public String getTradeCount() {
		return tradeCount;
	}
	/**
	 * @param tradeCount
	 *            the tradeCount to set
	 */
	public void setTradeCount(String tradeCount) {
		this.tradeCount = tradeCount;
	}
	/**
	 * @return the dateEnd
	 */
	public String getDateEnd() {
		return dateEnd;
	}
	/**
	 * @param dateEnd
	 *            the dateEnd to set
	 */
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}
	/**
	 * @return the dateStart
	 */
	public String getDateStart() {
		return dateStart;
	}
	/**
	 * @param dateStart
	 *            the dateStart to set
	 */
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}
	/**
	 * @return the dispatchRating
	 */
	public String getDispatchRating() {
		return dispatchRating;
	}
	/**
	 * @param dispatchRating
	 *            the dispatchRating to set
	 */
	public void setDispatchRating(String dispatchRating) {
		this.dispatchRating = dispatchRating;
	}

}
