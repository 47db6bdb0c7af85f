/*
 * Takes latitude then longitude and passes both, in that order, straight to the common utils
 * GeoPoint constructor.
 */
package com.draleno.module.locationAndMap.util;

/** A converted point, latitude before longitude (the common layer's GeoPoint under this package's name). */
public class GeoPoint extends com.draleno.module.common.utils.GeoPoint {

    public GeoPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
