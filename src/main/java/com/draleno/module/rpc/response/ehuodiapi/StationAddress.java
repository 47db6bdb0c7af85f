/*
 * Describes one station address with an id pair, text coordinates, a street description and a
 * city, each bound to a lowercase JSON key by Gson. The fields have package access, so classes in
 * this package can read them without the getters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class StationAddress {
    @SerializedName("powerstationid")
    String powerStationId;//供电站ID
    @SerializedName("addressid")
    String addressId;//供电站地址ID
    /**
     * Coordinates arrive as text, so any map or distance step must parse them first, and a null
     * value has nothing to parse.
     */
    @SerializedName("longitude")
    String longitude;//供电站地址经度
    @SerializedName("latitude")
    String latitude;//供电站地址纬度
    @SerializedName("address")
    String address;//供电站地址详述
    @SerializedName("city")
    String city;//供电站地址所在城市
    /**
     * @return 描述：供电站ID
     */
    public String getPowerStationId() {
        return powerStationId;
    }

    /**
     * @param powerStationId 描述：供电站ID
     */
    public void setPowerStationId(String powerStationId) {
        this.powerStationId = powerStationId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Alias that returns the same value as getPowerStationId, so both names always agree.
     */
    public String getStationId() {
        return getPowerStationId();
    }
}
