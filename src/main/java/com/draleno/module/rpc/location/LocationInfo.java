/*
 * Holds one location sample as plain strings that Gson maps to the JSON keys realtime, speed,
 * useextendcode, latitude, longitude and mode, and LocationUploadRequest carries a list of these
 * samples. No value is parsed or checked, so each getter returns exactly what was set or read, and
 * null when the key was absent.
 */
package com.draleno.module.rpc.location;

import com.google.gson.annotations.SerializedName;

public class LocationInfo {

    /**
     * 实时的时间戳
     */
    @SerializedName("realtime")
    private String realtime;

    /**
     * 实时速度
     */
    @SerializedName("speed")
    private String speed;

    public String getRealtime() {
        return realtime;
    }

    public void setRealtime(String realtime) {
        this.realtime = realtime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getUseExtendCode() {
        return useExtendCode;
    }

    public void setUseExtendCode(String useExtendCode) {
        this.useExtendCode = useExtendCode;
    }

    /**
     * The JSON key comes from the annotation, not from where the field sits or how it is spelled
     * in Java, so the all-lowercase key useextendcode maps to this camel-case field.
     */
    @SerializedName("useextendcode")
    private String useExtendCode;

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
     * 经纬度类型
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

}
