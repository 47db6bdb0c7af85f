/*
 * Request body for push initialisation, carrying device, user and app identifiers. Gson uses the
 * SerializedName keys when the object is serialised. toMap builds a string map with the same keys
 * for PushApiClient.requestInit, which sends that map instead of the object. Plain getters and
 * setters hold the values with no checks.
 */
package com.draleno.module.pushcenter.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PushInitRequest {
    @SerializedName("did")
    private String deviceId;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("tag")
    private String tag;
    @SerializedName("alias")
    private String alias;
    @SerializedName("partyid")
    private String partyId;
    @SerializedName("appName")
    private String appName;
    @SerializedName("channelType")
    private String channelType;
    /**
     * A primitive int, so it defaults to 0 when never set and is always present, both in Gson
     * output and in toMap.
     */
    @SerializedName("version")
    private int version;

    public String getDeviceId() {
        return deviceId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Each field goes in under its wire key, and null fields are stored as null values. partyid is
     * not put in the map, so it is not part of the map-based request. The version is turned into
     * text, so 3 becomes "3".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("did", deviceId);
        map.put("uuid", uuid);
        map.put("tag", tag);
        map.put("alias", alias);
        map.put("appName", appName);
        map.put("channelType", channelType);
        map.put("version", String.valueOf(version));
        return map;
    }

    /**
     * Includes partyid, unlike toMap, and quotes every value, version too.
     */
    @Override
    public String toString() {
        return "MiPushInitRequest{" +
                "did='" + deviceId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", tag='" + tag + '\'' +
                ", alias='" + alias + '\'' +
                ", partyid='" + partyId + '\'' +
                ", appName='" + appName + '\'' +
                ", channelType='" + channelType + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
