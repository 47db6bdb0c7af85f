/*
 * Holds the share details nested under PushContent's "data" key: a team id plus the sharing
 * party's id and name, all as strings.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	@SerializedName("microcarteamid")
	private String microCarTeamId;
	@SerializedName("sharepartyid")
	private String sharePartyId;
	@SerializedName("sharename")
	private String shareName;
	
	public String getMicroCarTeamId() {
		return microCarTeamId;
	}
	public void setMicroCarTeamId(String microCarTeamId) {
		this.microCarTeamId = microCarTeamId;
	}
	public String getSharePartyId() {
		return sharePartyId;
	}
	public void setSharePartyId(String sharePartyId) {
		this.sharePartyId = sharePartyId;
	}
	public String getShareName() {
		return shareName;
	}
	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	/**
	 * Returns microCarTeamId, so setMicroCarTeamId also changes the result of getId().
	 */
	public String getId() {
		return getMicroCarTeamId();
	}
}
