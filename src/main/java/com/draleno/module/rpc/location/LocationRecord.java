/*
 * Describes one stored position as plain strings: coordinates, address, time, mode and two
 * identifiers, each read from or written to JSON by Gson under its annotated key. No value is
 * parsed or checked here. It implements Serializable without declaring a serialVersionUID, so Java
 * computes that value from the class structure, and adding or removing fields changes it.
 */
package com.draleno.module.rpc.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationRecord implements Serializable {
    /**
     * 纬度
     */
    @SerializedName("latitude")
    private String latitude;

    /**
     * 经度
     */
    @SerializedName("longitude")
    private String longitude;

    /**
     * 地址
     */
    @SerializedName("address")
    private String address;

    /**
     * 时间
     */
    @SerializedName("datetime")
    private String datetime;

    @SerializedName("gid")
    private String gid;

    /**
     * Gson matches JSON keys case-sensitively, so partyId here and partyid in
     * LocationUploadRequest are different keys and cannot be swapped.
     */
    @SerializedName("partyId")
    private String partyId;

    /**
     * 当前位置类型
     */
    @SerializedName("mode")
    private String mode;

    public String getLatitude() {
        return latitude;
    }


    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

}
