/*
 * Reads a busy flag and an unreach count from JSON; the flag key is the camel-case isBusy, and
 * when it is absent the primitive boolean stays false.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class BusyStatus {
	@SerializedName("unreachnum")
	private String unreachNum;
	@SerializedName("isBusy")
	private boolean busy;
	
	public void setUnreachNum(String unreachNum) {
		this.unreachNum = unreachNum;
	}
	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	public boolean isBusy() {
		return busy;
	}
	public String getUnreachNum() {
		return unreachNum;
	}
	
	
}
