/*
 * Pairs a record id with a device number, both read by Gson as strings from the keys posinfoid and
 * posnumber; a missing key leaves null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * posinfoid(String)- id
 * posnumber(String)- 设备号
 */
public class PosInfo {
    @SerializedName("posinfoid")
    private String posInfoId;
    @SerializedName("posnumber")
    private String posNumber;

    public String getPosInfoId() {
        return posInfoId;
    }

    public void setPosInfoId(String posInfoId) {
        this.posInfoId = posInfoId;
    }

    public String getPosNumber() {
        return posNumber;
    }

    public void setPosNumber(String posNumber) {
        this.posNumber = posNumber;
    }
}
