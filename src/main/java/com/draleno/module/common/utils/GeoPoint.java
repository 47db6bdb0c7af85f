/*
 * Wraps the Gps base class as a latitude and longitude point and reads the two values back through
 * its getWgLat and getWgLon accessors.
 */
package com.draleno.module.common.utils;

import com.bradeno.manager.location.Gps;

/** A point given as latitude and longitude. */
public class GeoPoint extends Gps {

    public GeoPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public double getLatitude() {
        return getWgLat();
    }

    public double getLongitude() {
        return getWgLon();
    }
}
