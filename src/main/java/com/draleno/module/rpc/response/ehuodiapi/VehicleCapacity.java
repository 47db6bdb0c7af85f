/*
 * Reports a vehicle's remaining and maximum volume, busy status and vehicle type, all as strings
 * bound to lowercase JSON keys by Gson.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class VehicleCapacity {
    /**
     * To get the used share, parse both volumes: surplus "3" of max "12" leaves 9 used, or 75
     * percent. A missing value stays null and cannot be parsed.
     */
    @SerializedName("surplusvolume")
    private String surplusVolume;
    @SerializedName("maxvolume")
    private String maxVolume;
    @SerializedName("busystatus")
    private String busyStatus;
    @SerializedName("carstruct")
    private String carStruct;//车辆类型

    public String getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(String maxVolume) {
        this.maxVolume = maxVolume;
    }

    public String getCarStruct() {
        return carStruct;
    }

    public void setCarStruct(String carStruct) {
        this.carStruct = carStruct;
    }

    public String getSurplusVolume() {
        return surplusVolume;
    }

    public void setSurplusVolume(String surplusVolume) {
        this.surplusVolume = surplusVolume;
    }

    public String getBusyStatus() {
        return busyStatus;
    }

    public void setBusyStatus(String busyStatus) {
        this.busyStatus = busyStatus;
    }
}
