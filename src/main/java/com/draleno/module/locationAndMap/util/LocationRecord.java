/*
 * Serializable data bean for one location record. All its fields are Strings, and each is named
 * for Gson through @SerializedName, so the JSON keys stay fixed even if the fields are renamed.
 */
package com.draleno.module.locationAndMap.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationRecord implements Serializable {

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("address")
    private String address;

    @SerializedName("datetime")
    private String datetime;

    @SerializedName("gid")
    private String gid;

    @SerializedName("mode")
    private String mode;

    @SerializedName("partyId")
    private String partyId;

    /**
     * The only field whose JSON key differs from its Java name: Gson reads and writes it as the
     * lowercase useextendcode.
     */
    @SerializedName("useextendcode")
    private String useExtendCode;

    @SerializedName("speed")
    private String speed;

    // Getters and Setters
    public String getLatitude() { return latitude; }
    /**
     * Accessors do no validation or conversion; each getter returns null until its setter or Gson
     * fills the field.
     */
    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }

    public String getGid() { return gid; }
    public void setGid(String gid) { this.gid = gid; }

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }

    public String getPartyId() { return partyId; }
    public void setPartyId(String partyId) { this.partyId = partyId; }

    public String getUseExtendCode() { return useExtendCode; }
    public void setUseExtendCode(String useExtendCode) { this.useExtendCode = useExtendCode; }

    public String getSpeed() { return speed; }
    public void setSpeed(String speed) { this.speed = speed; }
}
