// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.WalkingRouteLine (not served by any
// registry): a route in straight segments (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    public static class WalkingStep extends RouteStep {
    }

    WalkingRouteLine(List<RouteNode> nodes, double metresPerSecond) {
        build(nodes, metresPerSecond, new StepMaker<WalkingStep>() {
            @Override
            public WalkingStep make() {
                return new WalkingStep();
            }
        });
    }
}
