/*
 * Carries one cost line that Gson reads from lowercase JSON keys: its id, trade number, amount,
 * cost item and dates, each held as an unparsed string. It is Serializable, so it can also travel
 * through Java object serialization.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CostDetailItem implements Serializable {
	/**
	 * Fixed at 1L; changing it makes Java serialization refuse objects written under the old value
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("costdetailid")
	private String costDetailId;

	@SerializedName("tradenumber")
	private String tradeNumber;

	/**
	 * The amount stays a string here, so any formatting or parsing happens wherever the value is
	 * used.
	 */
	@SerializedName("driveramount")
	private String driverAmount;

	@SerializedName("goodssourcenumber")
	private String goodsSourceNumber;

	@SerializedName("createdate")
	private String createDate;

	@SerializedName("updatedate")
	private String updateDate;

	@SerializedName("costitem")
	private String costItem;

	public String getDriverAmount() {
		return driverAmount;
	}

	public void setDriverAmount(String driverAmount) {
		this.driverAmount = driverAmount;
	}

	public String getCostDetailId() {
		return costDetailId;
	}

	public void setCostDetailId(String costDetailId) {
		this.costDetailId = costDetailId;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}

	public String getGoodsSourceNumber() {
		return goodsSourceNumber;
	}

	public void setGoodsSourceNumber(String goodsSourceNumber) {
		this.goodsSourceNumber = goodsSourceNumber;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getCostItem() {
		return costItem;
	}

	public void setCostItem(String costItem) {
		this.costItem = costItem;
	}

}
