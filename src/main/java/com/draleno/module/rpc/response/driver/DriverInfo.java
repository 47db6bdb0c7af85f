/*
 * Carries a driver's name, company, phone number, license type and plate number as strings that
 * Gson fills from lower-case JSON keys, with no logic beyond getters and setters.
 */
package com.draleno.module.rpc.response.driver;

import com.google.gson.annotations.SerializedName;

public class DriverInfo {

    /**
     * Each key must match the JSON name exactly, including case; a key absent from the response
     * leaves its field null.
     */
    @SerializedName ("realname")
    private String realName;
    @SerializedName ("companyname")
    private String  companyName;
    @SerializedName ("mobilenumber")
    private String  mobileNumber;
    @SerializedName ("driverlicensetype")
    private String  driverLicenseType;
    @SerializedName ("carplatenumber")
    private String  carPlateNumber;


    public String getRealName() {
        return realName;
    }


    public void setRealName(String realName) {
        this.realName = realName;
    }


    public String getCompanyName() {
        return companyName;
    }


    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }


    public String getMobileNumber() {
        return mobileNumber;
    }


    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }


    public String getDriverLicenseType() {
        return driverLicenseType;
    }


    public void setDriverLicenseType(String driverLicenseType) {
        this.driverLicenseType = driverLicenseType;
    }


    public String getCarPlateNumber() {
        return carPlateNumber;
    }


    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }


}
