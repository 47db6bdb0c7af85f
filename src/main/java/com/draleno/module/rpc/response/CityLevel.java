/*
 * Pairs a city name with an integer level, mapped by Gson to the keys city and level; a missing
 * level reads as 0.
 */
package com.draleno.module.rpc.response;

import com.google.gson.annotations.SerializedName;

public class CityLevel {

    @SerializedName("city")
    private String city;
    @SerializedName("level")
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
