/*
 * Pairs a trade waypoint id with its point address, both read by Gson from the same keys
 * TradeDetail3 uses and left null when absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradePoint implements Serializable{
	
	@SerializedName("tradewaypointid")
	private String tradeWaypointId;
	@SerializedName("pointaddress")
	private String pointAddress;
	
	public String getTradeWaypointId() {
		return tradeWaypointId;
	}
	public void setTradeWaypointId(String tradeWaypointId) {
		this.tradeWaypointId = tradeWaypointId;
	}
	public String getPointAddress() {
		return pointAddress;
	}
	public void setPointAddress(String pointAddress) {
		this.pointAddress = pointAddress;
	}

}
