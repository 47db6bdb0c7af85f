/*
 * Turns the route held in routeLine into map overlays and keeps the Overlay handles it added so
 * they can be removed later. Subclasses set routeLine through their setData methods; they may
 * supply start and end icons and may restyle the line. After that, addToMap draws, removeFromMap
 * clears and zoomToSpan fits the camera to the route.
 */
package com.draleno.module.majorclient.ui.view.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route line on a map: a marker at the start and at the end (when the subclass gives
 * their icons) and a line through the waypoints of every step.
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap baiduMap;
    protected RouteLine<? extends RouteStep> routeLine;
    private final List<Overlay> overlays = new ArrayList<>();

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * Returns null here, so no start marker is drawn unless a subclass overrides it; the same
     * holds for the terminal marker below.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    protected PolylineOptions createLine(List<LatLng> points) {
        // Width 10 and a blue with alpha 178 of 255, so the map shows through the line.
        return new PolylineOptions().points(points).width(10).color(Color.argb(178, 0, 78, 255));
    }

    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null) {
            return options;
        }
        if (routeLine.getStarting() != null && getStartMarker() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()).zIndex(10));
        }
        if (routeLine.getTerminal() != null && getTerminalMarker() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()).zIndex(10));
        }
        List<LatLng> points = new ArrayList<>();
        for (RouteStep step : routeLine.getAllStep()) {
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        // A line needs two points, so a route with zero or one waypoint gets markers only.
        if (points.size() >= 2) {
            options.add(createLine(points));
        }
        return options;
    }

    public final void addToMap() {
        // Clears earlier overlays first, so calling addToMap again after setData replaces the
        // drawing instead of stacking it.
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        // Cleared so a second removeFromMap doesn't call remove again on overlays already taken
        // off.
        overlays.clear();
    }

    public void zoomToSpan() {
        // With no start there is no bounds to build, so the camera is left alone.
        if (routeLine == null || routeLine.getStarting() == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(routeLine.getStarting().getLocation());
        if (routeLine.getTerminal() != null) {
            builder.include(routeLine.getTerminal().getLocation());
        }
        for (RouteStep step : routeLine.getAllStep()) {
            if (step.getWayPoints() != null) {
                for (LatLng point : step.getWayPoints()) {
                    builder.include(point);
                }
            }
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, so a marker click is not reported as handled by this overlay.
        return false;
    }
}
