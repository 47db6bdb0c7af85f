/*
 * Serializable holder for a named place with an address and coordinates. The type accessors share
 * the address field rather than having one of their own.
 */
package com.bradeno.android.activity.dispatch;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setLatitude(double latitude){
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Type and address are the same stored value, so setType("x") followed by getAddress() returns
     * "x".
     */
    public String getType() {
        return address;
    }

    public String getAddressType() { return getType(); }

    public void setType(String type) {
        this.address = type;
    }
}
