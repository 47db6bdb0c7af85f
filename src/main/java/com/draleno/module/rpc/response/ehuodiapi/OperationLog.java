/*
 * Holds one log entry deserialized by Gson from a JSON object, mapping the keys actionlogid,
 * partyid, action, createdate and description to string fields with plain getters and setters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperationLog implements Serializable {

	@SerializedName("actionlogid")
	private String actionLogId;
	@SerializedName("partyid")
	private String partyId;
	@SerializedName("action")
	private String action;
	/**
	 * The creation date stays a raw string, and nothing here parses or checks its format, so
	 * callers compare or sort it as text unless they convert it.
	 */
	@SerializedName("createdate")
	private String createDate;
	@SerializedName("description")
	private String description;

	public String getActionLogId() {
		return actionLogId;
	}

	public void setActionLogId(String actionLogId) {
		this.actionLogId = actionLogId;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
