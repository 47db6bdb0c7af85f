// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.PlanNode (not served by any registry):
// a route end or pass-by point, given as a position or as a place of the local place list.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

import java.util.List;

public class PlanNode {

    private final LatLng location;
    private final String city;
    private final String name;

    private PlanNode(LatLng location, String city, String name) {
        this.location = location;
        this.city = city;
        this.name = name;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location, null, null);
    }

    public static PlanNode withCityNameAndPlaceName(String city, String name) {
        List<PlaceList.Place> found = PlaceList.search(city, name);
        return new PlanNode(found.isEmpty() ? null : found.get(0).location(), city, name);
    }

    public LatLng getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }
}
