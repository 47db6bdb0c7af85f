/*
 * Describes one saved route: an id, a party id, and start and end points, each given as latitude,
 * longitude and address text. Gson fills every field from its annotated JSON key, and all values
 * remain strings.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrequentRouteItem implements Serializable {

	@SerializedName("driveroftenlineid")
	private String driverOftenLineId;
	/**
	 * Bound to the JSON key paryid, so the input must use that exact spelling for partyId to be
	 * filled.
	 */
	@SerializedName("paryid")
	private String partyId;
	/**
	 * Coordinates are strings with no numeric parsing or range check, so any conversion to numbers
	 * falls to the caller.
	 */
	@SerializedName("startlatitude")
	private String startLatitude;
	@SerializedName("startlongitude")
	private String startLongitude;
	@SerializedName("startaddress")
	private String startAddress;

	/**
	 * The end fields are declared longitude first; Gson matches by key name, so this order does
	 * not affect parsing.
	 */
	@SerializedName("endlongitude")
	private String endLongitude;
	@SerializedName("endlatitude")
	private String endLatitude;
	@SerializedName("endaddress")
	private String endAddress;

	public String getDriverOftenLineId() {
		return driverOftenLineId;
	}

	public void setDriverOftenLineId(String driverOftenLineId) {
		this.driverOftenLineId = driverOftenLineId;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(String startLatitude) {
		this.startLatitude = startLatitude;
	}

	public String getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(String startLongitude) {
		this.startLongitude = startLongitude;
	}

	public String getEndLongitude() {
		return endLongitude;
	}

	public void setEndLongitude(String endLongitude) {
		this.endLongitude = endLongitude;
	}

	public String getEndLatitude() {
		return endLatitude;
	}

	public void setEndLatitude(String endLatitude) {
		this.endLatitude = endLatitude;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

}
