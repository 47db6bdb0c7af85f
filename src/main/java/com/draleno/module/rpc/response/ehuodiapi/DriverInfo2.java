/*
 * Holds a driver's plate number, mobile number, real name and area name as read by Gson; it is the
 * element type of the won list in WinnerList.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfo2 implements Serializable{
	
	@SerializedName("carplatenumber")
	private String carPlateNumber;
	@SerializedName("mobilenumber")
	private String mobileNumber;
	@SerializedName("realname")
	private String realName;
	@SerializedName("areaname")
	private String areaName;
	
	public String getCarPlateNumber() {
		return carPlateNumber;
	}
	public void setCarPlateNumber(String carPlateNumber) {
		this.carPlateNumber = carPlateNumber;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

    /**
     * Alias for getRealName that reads through the getter, so the name has a single source; it
     * returns null when realname was missing.
     */
    public String getName() {
        return getRealName();
    }
}
