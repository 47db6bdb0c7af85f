// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.IndoorRouteResult (not served by any
// registry); the RoutePlanSearch stand-in makes no such search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
