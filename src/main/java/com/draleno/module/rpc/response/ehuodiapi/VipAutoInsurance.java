/*
 * Holds the contact, city and plate details of a VIP auto-insurance record as Gson reads them from
 * lowercase keys, all kept as strings. The four getters at the end are aliases: getPhoneNumber,
 * getCity, getPlateNumber and getName return mobileNumber, cityName, carPlateNumber and realName
 * unchanged.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class VipAutoInsurance {
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("cityname")
    private String cityName;
    /**
     * cityName and cityCode come from separate keys, so nothing here keeps them consistent with
     * each other.
     */
    @SerializedName("citycode")
    private String cityCode;
    @SerializedName("carplatenumber")
    private String carPlateNumber;
    @SerializedName("realname")
    private String realName;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoneNumber() {
        return getMobileNumber();
    }

    public String getCity() {
        return getCityName();
    }

    public String getPlateNumber() {
        return getCarPlateNumber();
    }

    public String getName() {
        return getRealName();
    }
}
