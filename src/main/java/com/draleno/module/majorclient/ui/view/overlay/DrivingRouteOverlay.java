/*
 * A RouteOverlay for driving routes. When given a texture it adds it to the line RouteOverlay
 * builds; otherwise it draws the plain line.
 */
package com.draleno.module.majorclient.ui.view.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

/**
 * Draws a driving route line (see RouteOverlay).
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private BitmapDescriptor texture;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this(baiduMap, null);
    }

    public DrivingRouteOverlay(BaiduMap baiduMap, BitmapDescriptor texture) {
        super(baiduMap);
        this.texture = texture;
    }

    @Override
    protected PolylineOptions createLine(List<LatLng> points) {
        PolylineOptions line = super.createLine(points);
        return texture == null ? line : line.customTexture(texture);
    }

    /**
     * Only stores the route; addToMap must be called afterwards to draw it, since nothing is
     * redrawn here.
     */
    public void setData(DrivingRouteLine line) {
        this.routeLine = line;
    }
}
