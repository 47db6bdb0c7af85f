// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRouteLine (not served by any
// registry); the RoutePlanSearch stand-in lays driving routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {
    }
}
