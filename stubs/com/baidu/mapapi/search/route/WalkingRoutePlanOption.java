// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.WalkingRoutePlanOption (not served by
// any registry): the ends (and pass-by points) of a route search.
package com.baidu.mapapi.search.route;

import java.util.List;

public class WalkingRoutePlanOption {

    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
