// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRouteResult (not served by any registry).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {

    private final List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();

    TransitRouteResult(TransitRouteLine line) {
        super(line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        if (line != null) {
            routeLines.add(line);
        }
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
