/*
 * Holds a phone number and a plate number read by Gson from lowercase keys; getMobile returns the
 * same value as getMobileNumber.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 车主信息类
 */
public class UserInformation {
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("carplatenumber")
    private String carPlateNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getMobile() {
        return getMobileNumber();
    }
}
