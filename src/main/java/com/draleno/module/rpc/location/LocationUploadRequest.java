/*
 * Builds the body of a location upload: device and party identifiers, an app id, a timestamp, a
 * count, a signature and a list of LocationInfo samples, each written by Gson under its lowercase
 * key. count is a string set on its own, and nothing here derives it from the list, so setCount
 * and setLocationInfo are separate calls.
 */
package com.draleno.module.rpc.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationUploadRequest {

    @SerializedName("count")
    private String count;
    @SerializedName("appid")
    private String appid;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("partyid")
    private String partyid;
    @SerializedName("locationinfo")
    private List<LocationInfo> locationInfo;
    @SerializedName("deviceid")
    private String deviceid;
    /**
     * Set by the caller as a finished string; nothing in this class computes or checks the
     * signature.
     */
    @SerializedName("sign")
    private String sign;


    public String getAppid() {
        return appid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up when the
     * request is serialized.
     */
    public void setLocationInfo(List<LocationInfo> locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public List<LocationInfo> getLocationInfo() {
        return locationInfo;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getPartyid() {
        return partyid;
    }
}
