// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.WalkingRouteResult (not served by any
// registry); the RoutePlanSearch stand-in lays driving routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {

    public List<WalkingRouteLine> getRouteLines() {
        // Always an empty list here; Baidu's returns the routes found.
        return new ArrayList<WalkingRouteLine>();
    }
}
