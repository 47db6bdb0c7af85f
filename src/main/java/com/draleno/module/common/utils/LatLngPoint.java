/*
 * Another GeoPoint subclass with the same latitude and longitude constructor and no added
 * behaviour.
 */
package com.draleno.module.common.utils;

/** A point given as latitude and longitude. */
public class LatLngPoint extends GeoPoint {

    public LatLngPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
