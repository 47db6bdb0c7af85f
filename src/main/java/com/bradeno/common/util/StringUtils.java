/*
 * Holds one check that parses both strings as doubles, then applies the range and origin tests.
 */
package com.bradeno.common.util;

/** Text checks of the location screens. */
public class StringUtils {

    /** Both values are numbers, inside the range of a coordinate, and not the empty point 0,0. */
    public static boolean isValidCoordinate(String latitude, String longitude) {
        try {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            return Math.abs(lat) <= 180 && Math.abs(lng) <= 180 && !(lat == 0 && lng == 0);
        } catch (Exception e) {
            // Null or non-numeric input such as abc ends up here. The pair 0 and 0 returns false
            // above, while 31.2 and 121.5 passes.
            return false;
        }
    }
}
