/*
 * Gson fills the four city fields from lowercase JSON keys. getCityName and getCityCode only
 * forward to getName and getCode, so code written against either naming reads the same values.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class CityItem {
    /**
     * 城市的code
     */
    @SerializedName("code")
    private String code;
    /**
     * 城市的name
     */
    @SerializedName("name")
    private String name;
    /**
     * 城市类型
     */
    @SerializedName("type")
    private String type;
    /**
     * 简写的城市名
     */
    @SerializedName("shortname")
    private String shortName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * No conversion: the same value as getName.
     */
    public String getCityName() {
        return getName();
    }

    public String getCityCode() {
        return getCode();
    }
}
