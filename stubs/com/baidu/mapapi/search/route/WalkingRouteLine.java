// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.WalkingRouteLine (not served by any
// registry); the RoutePlanSearch stand-in lays driving routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    public static class WalkingStep extends RouteStep {
    }
}
