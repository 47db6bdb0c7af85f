/*
 * Bundles an app key, party id, version, mobile number and uuid with a list of ContactInfo records
 * under "data". Gson maps every field through the camelCase key in its annotation.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SyncRequest implements Serializable {
	@SerializedName("appKey")
	private String appKey;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * The list is stored as passed, not copied, so later changes the caller makes to it show up in
	 * getData and in any JSON produced afterwards.
	 */
	public void setData(List<ContactInfo> data) {
		this.data = data;
	}

	@SerializedName("partyId")
	private String partyId;
	@SerializedName("version")
	private String version;
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("uuid")
	private String uuid;
	@SerializedName("data")
	private List<ContactInfo> data;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public List<ContactInfo> getData() {
		return data;
	}

}
