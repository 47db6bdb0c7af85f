/*
 * Groups a party id, a goods id and a total amount with a list of CostDetailItem lines, all filled
 * by Gson from the matching lowercase JSON keys.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DriverCostInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("frompartyid")
	private String fromPartyId;

	public void setFromPartyId(String fromPartyId) {
		this.fromPartyId = fromPartyId;
	}

	public String getFromPartyId() {
		return fromPartyId;
	}

	@SerializedName("goodsseasid")
	private String goodsSeasId;

	public void setGoodsSeasId(String goodsSeasId) {
		this.goodsSeasId = goodsSeasId;
	}

	public String getGoodsSeasId() {
		return goodsSeasId;
	}

	@SerializedName("totaldriveramount")
	private String totalDriverAmount;

	public void setTotalDriverAmount(String totalDriverAmount) {
		this.totalDriverAmount = totalDriverAmount;
	}

	public String getTotalDriverAmount() {
		return totalDriverAmount;
	}

	/**
	 * Gson builds one CostDetailItem for each element of the items array; when the key is absent,
	 * the list stays null rather than empty.
	 */
	@SerializedName("items")
	private List<CostDetailItem> items;

	public void setItems(List<CostDetailItem> items) {
		this.items = items;
	}

	public List<CostDetailItem> getItems() {
		return items;
	}
}
