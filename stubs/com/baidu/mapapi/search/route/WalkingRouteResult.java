// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.WalkingRouteResult (not served by any registry).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {

    private final List<WalkingRouteLine> routeLines = new ArrayList<WalkingRouteLine>();

    WalkingRouteResult(WalkingRouteLine line) {
        super(line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        if (line != null) {
            routeLines.add(line);
        }
    }

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
