// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRoutePlanOption (not served by
// any registry): the ends (and pass-by points) of a route search.
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRoutePlanOption {

    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
