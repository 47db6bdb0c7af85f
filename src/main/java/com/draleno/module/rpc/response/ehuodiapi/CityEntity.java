/*
 * Holds a city entry with the citycode, cityname and entityid keys as plain strings, with no
 * validation. Gson ignores any other JSON keys when it fills this type.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市交通卡城市信息
 */
public class CityEntity implements Serializable {
    /**
     * Fixed serialization version, so stored instances stay readable after compatible edits.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("citycode")
    private String cityCode;
    @SerializedName("cityname")
    private String cityName;
    @SerializedName("entityid")
    private String entityId;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
