package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped power station entry; the ids are kept as strings.
 */
public class PowerStationInfo implements Serializable {

	@SerializedName("powerstationname")
	private String powerStationName;
	@SerializedName("powerstationid")
	private String powerStationId;
	@SerializedName("addressid")
	private String addressId;

	public String getPowerStationName() {
		return powerStationName;
	}

	public void setPowerStationName(String powerStationName) {
		this.powerStationName = powerStationName;
	}

	public String getPowerStationId() {
		return powerStationId;
	}

	public void setPowerStationId(String powerStationId) {
		this.powerStationId = powerStationId;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

}
