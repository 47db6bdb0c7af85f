// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection (not served by any registry): turns
// positions into points of the map view and back, in the Web Mercator projection (a world 256 * 2^zoom
// pixels wide) centred on the map's target.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng position) {
        double world = worldSize(status.zoom);
        double x = worldX(position.longitude, world) - worldX(status.target.longitude, world) + width / 2.0;
        double y = worldY(position.latitude, world) - worldY(status.target.latitude, world) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(status.zoom);
        double x = point.x - width / 2.0 + worldX(status.target.longitude, world);
        double y = point.y - height / 2.0 + worldY(status.target.latitude, world);
        double longitude = x / world * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(latitude, longitude);
    }

    /** The largest zoom level at which the bounds fit a view of the given size. */
    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        for (float zoom = 21; zoom > 3; zoom--) {
            double world = worldSize(zoom);
            double w = worldX(bounds.northeast.longitude, world) - worldX(bounds.southwest.longitude, world);
            double h = worldY(bounds.southwest.latitude, world) - worldY(bounds.northeast.latitude, world);
            if (w <= Math.max(width, 256) && h <= Math.max(height, 256)) {
                return zoom;
            }
        }
        return 3;
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    private static double worldY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
