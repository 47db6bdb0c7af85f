/*
 * Holds a destination's coordinates, address and city as strings, stored as given with no parsing
 * or checks and no setters.
 */
package com.draleno.module.majorclient.util.navigation;

/**
 * A navigation destination: longitude first, then latitude, the address and the city.
 */
public class NavigationEntry {
    private String longitude;
    private String latitude;
    private String address;
    private String city;

    public NavigationEntry(String longitude, String latitude, String address, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.city = city;
    }

    /**
     * Returned as the string passed in, so any parsing is up to the caller.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }
}
