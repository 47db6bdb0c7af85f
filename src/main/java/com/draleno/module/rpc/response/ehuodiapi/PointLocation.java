/*
 * Holds one point with an address, longitude, latitude and load type, filled by Gson and
 * Java-serializable with a fixed serialVersionUID. getName and getType are aliases that return the
 * address and the load type.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PointLocation implements Serializable {
    /**
     * Fixed at 1L so that serialized instances stay readable after compatible field changes;
     * changing this value makes older serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 地址
     */
    @SerializedName("pointaddress")
    private String pointAddress;

    /**
     * 经度
     */
    @SerializedName("longitude")
    private Double longitude;
    /**
     * 纬度
     */
    @SerializedName("latitude")
    private Double latitude;

    /**
     * 现场装卸
     */
    @SerializedName("loadtype")
    private String loadType;

    public String getPointAddress() {
        return pointAddress;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }

    /**
     * A boxed Double that is null when the key is absent; unboxing it into a double would throw
     * NullPointerException.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLoadType() {
        return loadType;
    }

    public String getName() {
        return getPointAddress();
    }

    public String getType() {
        return getLoadType();
    }
}
