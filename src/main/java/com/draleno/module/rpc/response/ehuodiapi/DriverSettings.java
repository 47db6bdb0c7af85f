/*
 * Gson reads the tagsid and pushconfig keys as text and the driveroftenline object as a
 * FrequentRouteItem; the accessors simply store and return them.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverSettings implements Serializable {
    @SerializedName("tagsid")
    private String tagsId;//标签ID
    @SerializedName("pushconfig")
    private String pushConfig;

    /**
     * Java serialization of this object needs the FrequentRouteItem held here to be null or itself
     * Serializable.
     */
    @SerializedName("driveroftenline")
    private FrequentRouteItem driverOftenLine;

    public String getTagsId() {
        return tagsId;
    }

    public void setDriverOftenLine(FrequentRouteItem driverOftenLine) {
        this.driverOftenLine = driverOftenLine;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public String getPushConfig() {
        return pushConfig;
    }

    public void setPushConfig(String pushConfig) {
        this.pushConfig = pushConfig;
    }

    public FrequentRouteItem getDriverOftenLine() {
        return driverOftenLine;
    }
}
