/*
 * Holds one city record with a code, a name, an entity id and an icn value, all kept as raw
 * strings. It has the same three keys as CityEntity plus icn. The two classes are unrelated types,
 * so converting one into the other means copying values field by field.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityCardEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("citycode")
    private String cityCode;

    @SerializedName("cityname")
    private String cityName;

    @SerializedName("entityid")
    private String entityId;

    @SerializedName("icn")
    private String icn;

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

    public String getIcn() {
        return icn;
    }

    public void setIcn(String icn) {
        this.icn = icn;
    }
}
