/*
 * Holds one party account (party name, account number, operator id and party id) as strings that
 * Gson maps to the lower-case keys in the annotations, with a getter and setter per field and no
 * validation.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyAccount implements Serializable {
	@SerializedName("partyname")
	private String partyName;
	@SerializedName("accountnumber")
	private String accountNumber;
	@SerializedName("operatorid")
	private String operatorId;
	/**
	 * Ids stay as strings, and Gson leaves null for any key absent from the JSON.
	 */
	@SerializedName("partyid")
	private String partyId;

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

}
