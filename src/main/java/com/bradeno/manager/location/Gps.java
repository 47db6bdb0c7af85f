/*
 * A mutable pair of doubles, latitude first; the constructor and toString both keep that order.
 */
package com.bradeno.manager.location;

/** A point: latitude and longitude. */
public class Gps {

    private double wgLat;
    private double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public void setWgLat(double wgLat) {
        this.wgLat = wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

    public void setWgLon(double wgLon) {
        this.wgLon = wgLon;
    }

    @Override
    public String toString() {
        // Joins the two values with a comma, for example 31.2,121.5.
        return wgLat + "," + wgLon;
    }
}
