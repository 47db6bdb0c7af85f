/*
 * One stateless static conversion that returns a new Gps.
 */
package com.bradeno.manager.location;

/** Conversions between the Baidu (BD-09) and the Mars (GCJ-02) coordinate systems. */
public class PositionUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static Gps bd09_To_Gcj02(double bdLat, double bdLon) {
        // Removes the fixed offsets, then corrects the radius and angle in polar form. The result
        // takes its latitude from the sine and its longitude from the cosine.
        double x = bdLon - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }
}
