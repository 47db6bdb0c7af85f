/*
 * Wraps a single party id read by Gson from the partyid key, kept as a String and null when the
 * key is absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyInfo2 implements Serializable{
	@SerializedName("partyid")
	private String partyId;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	
}
