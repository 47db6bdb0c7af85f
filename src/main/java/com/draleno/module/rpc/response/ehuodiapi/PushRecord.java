/*
 * Holds one stored push message as parsed by Gson: identifiers, timestamps, a read flag and the
 * PushContent payload. Apart from guid, partyid and uuid, the keys are camel-case ("appName",
 * "createTime", "pushFinishTime", "hasRead"), and Gson matches them exactly.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushRecord implements Serializable {
	@SerializedName("guid")
	private long guid;
	@SerializedName("partyid")
	private String partyId;
	@SerializedName("uuid")
	private String uuid;
	@SerializedName("appName")
	private String appName;
	@SerializedName("content")
	private PushContent content;
	@SerializedName("createTime")
	private String createTime;
	@SerializedName("pushFinishTime")
	private String pushFinishTime;
	/**
	 * The read state is kept as the raw string received; nothing here converts it to a boolean, so
	 * callers compare the raw value.
	 */
	@SerializedName("hasRead")
	private String hasRead;
	
	public long getGuid() {
		return guid;
	}
	public void setGuid(long guid) {
		this.guid = guid;
	}
	public void setContent(PushContent content) {
		this.content = content;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getPartyId() {
		return partyId;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUuid() {
		return uuid;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppName() {
		return appName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public PushContent getContent() {
		return content;
	}
	public void setPushFinishTime(String pushFinishTime) {
		this.pushFinishTime = pushFinishTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setHasRead(String hasRead) {
		this.hasRead = hasRead;
	}
	public String getPushFinishTime() {
		return pushFinishTime;
	}
	public String getHasRead() {
		return hasRead;
	}
}
