/*
 * Gives GeoPoint a second type name with the same latitude and longitude constructor and nothing
 * added.
 */
package com.draleno.module.common.utils;

/** A point given as latitude and longitude. */
public class LatLng extends GeoPoint {

    public LatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
