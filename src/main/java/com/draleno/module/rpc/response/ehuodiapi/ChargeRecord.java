/*
 * Holds one charge-account record mapped by Gson from the lowercase keys in @SerializedName, with
 * every value, including the amount and the date, kept as a String.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargeRecord implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class, since Java would otherwise compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	//充电帐户记录Id
	@SerializedName("huilianchargeaccountrecordid")
	private String chargeAccountRecordId;
	//用户id
	@SerializedName("partyid")
	private String partyId;
	//类型
	@SerializedName("type")
	private String type;
	//操作金额
	@SerializedName("operateamount")
	private String operateAmount;
	//充电单号
	@SerializedName("chargeorder")
	private String chargeOrder;
	//充电时间
	@SerializedName("createdate")
	private String createDate;
	
	public String getChargeAccountRecordId() {
		return chargeAccountRecordId;
	}
	public void setChargeAccountRecordId(String chargeAccountRecordId) {
		this.chargeAccountRecordId = chargeAccountRecordId;
	}
	public String getPartyId() {
		return partyId;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns the amount exactly as sent, so the caller must parse it before adding or comparing,
	 * and it is null if the key was missing.
	 */
	public String getOperateAmount() {
		return operateAmount;
	}
	public void setOperateAmount(String operateAmount) {
		this.operateAmount = operateAmount;
	}
	public String getChargeOrder() {
		return chargeOrder;
	}
	public void setChargeOrder(String chargeOrder) {
		this.chargeOrder = chargeOrder;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
