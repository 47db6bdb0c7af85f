// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.DrivingRouteLine (not served by any
// registry): a route in straight segments (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {
    }

    DrivingRouteLine(List<RouteNode> nodes) {
        build(nodes, new StepMaker<DrivingStep>() {
            @Override
            public DrivingStep make() {
                return new DrivingStep();
            }
        });
    }
}
