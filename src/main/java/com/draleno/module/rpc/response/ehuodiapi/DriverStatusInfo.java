/*
 * Holds a driver status snapshot read by Gson: four boolean flags, plus the current time and an
 * in-city value kept as strings.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class DriverStatusInfo {

    /**
     * Primitive booleans default to false, so a missing key and an explicit false in the JSON look
     * the same through the is-getters.
     */
    @SerializedName("valueaddedservice")
    private boolean valueAddedService;
    /**
     * Kept as a String rather than a boolean, so callers must compare the raw text the JSON sent.
     */
    @SerializedName("isincity")
    private String isInCity;
    @SerializedName("currenttime")
    private String currentTime;
    @SerializedName("golddriverstatus")
    private boolean goldDriverStatus;
    @SerializedName("carstruct")
    private boolean carStruct;
    @SerializedName("workstatus")
    private boolean workStatus;

    public void setValueAddedService(boolean valueAddedService) {
        this.valueAddedService = valueAddedService;
    }

    public void setIsInCity(String isInCity) {
        this.isInCity = isInCity;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setGoldDriverStatus(boolean goldDriverStatus) {
        this.goldDriverStatus = goldDriverStatus;
    }

    public void setCarStruct(boolean carStruct) {
        this.carStruct = carStruct;
    }

    public void setWorkStatus(boolean workStatus) {
        this.workStatus = workStatus;
    }

    public boolean isValueAddedService() {
        return valueAddedService;
    }

    public String getIsInCity() {
        return isInCity;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public boolean isGoldDriverStatus() {
        return goldDriverStatus;
    }

    public boolean isCarStruct() {
        return carStruct;
    }

    public boolean isWorkStatus() {
        return workStatus;
    }
}
