// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.RouteLine (not served by any registry):
// a route through the given nodes in straight segments.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {

    private RouteNode starting;
    private RouteNode terminal;
    private List<T> steps = new ArrayList<T>();

    /** Lays the route through the nodes, one step made by newStep per pair of neighbouring nodes. */
    protected void build(List<RouteNode> nodes, StepMaker<T> newStep) {
        starting = nodes.get(0);
        terminal = nodes.get(nodes.size() - 1);
        for (int i = 0; i + 1 < nodes.size(); i++) {
            T step = newStep.make();
            step.entrance = nodes.get(i);
            step.exit = nodes.get(i + 1);
            steps.add(step);
        }
    }

    protected interface StepMaker<T> {
        T make();
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
