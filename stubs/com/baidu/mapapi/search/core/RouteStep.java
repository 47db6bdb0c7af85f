// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.RouteStep (not served by any registry):
// one leg of a route, a straight segment between two nodes.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {

    RouteNode entrance;
    RouteNode exit;

    public List<LatLng> getWayPoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(entrance.getLocation());
        points.add(exit.getLocation());
        return points;
    }
}
