/*
 * Holds a partner credit summary read by Gson: a star level, an owner-partner value, total, part
 * and caution amounts, and a service total score. Amounts and the score stay as strings, so
 * callers parse them themselves.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartnerCredit implements Serializable {
	@SerializedName("starlevel")
	private String starLevel;
	/**
	 * This is the only non-string field, a boxed Integer, so it is null rather than 0 when
	 * "ownerpartner" is absent. Unboxing it into an int then throws NullPointerException.
	 */
	@SerializedName("ownerpartner")
	private Integer ownerPartner;
	@SerializedName("totalamount")
	private String totalAmount;
	@SerializedName("partamount")
	private String partAmount;
	@SerializedName("cautionamount")
	private String cautionAmount;
	@SerializedName("servicetotalscore")
	private String serviceTotalScore;

	public String getServiceTotalScore() {
		return serviceTotalScore;
	}

	public void setOwnerPartner(Integer ownerPartner) {
		this.ownerPartner = ownerPartner;
	}

	public void setServiceTotalScore(String serviceTotalScore) {
		this.serviceTotalScore = serviceTotalScore;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public Integer getOwnerPartner() {
		return ownerPartner;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setPartAmount(String partAmount) {
		this.partAmount = partAmount;
	}

	public String getPartAmount() {
		return partAmount;
	}

	public void setCautionAmount(String cautionAmount) {
		this.cautionAmount = cautionAmount;
	}

	public String getCautionAmount() {
		return cautionAmount;
	}
}
