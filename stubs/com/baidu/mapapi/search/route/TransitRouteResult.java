// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRouteResult (not served by any
// registry); the RoutePlanSearch stand-in lays driving routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {

    public List<TransitRouteLine> getRouteLines() {
        // Always empty, unlike the SDK's found routes.
        return new ArrayList<TransitRouteLine>();
    }
}
