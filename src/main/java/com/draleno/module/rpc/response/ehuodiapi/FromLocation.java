/*
 * Holds a start point's latitude and longitude as boxed Doubles parsed by Gson. Unlike most
 * classes here, its JSON keys are camelCase and matched case-sensitively, so a lowercase key
 * leaves both fields null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FromLocation implements Serializable {
    /**
     * 纬度
     */
    @SerializedName("fromLatitude")
    private Double fromLatitude;
    /**
     * 经度
     */
    @SerializedName("fromLongitude")
    private Double fromLongitude;

    /**
     * Unboxing the result into a double throws NullPointerException when the key was absent.
     */
    public Double getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(Double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public Double getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(Double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }
}
