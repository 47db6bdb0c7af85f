// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRouteLine (not served by any
// registry): a route in straight segments (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {
    }

    TransitRouteLine(List<RouteNode> nodes, double metresPerSecond) {
        build(nodes, metresPerSecond, new StepMaker<TransitStep>() {
            @Override
            public TransitStep make() {
                return new TransitStep();
            }
        });
    }
}
