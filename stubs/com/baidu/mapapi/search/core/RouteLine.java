// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.RouteLine (not served by any registry):
// a route through the given nodes in straight segments, its length the sum of theirs (DistanceUtil) and
// its duration that length at the given speed.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {

    private RouteNode starting;
    private RouteNode terminal;
    private List<T> steps = new ArrayList<T>();
    private int distance;
    private int duration;
    private String title;

    /** Lays the route through the nodes, one step made by newStep per pair of neighbouring nodes. */
    protected void build(List<RouteNode> nodes, double metresPerSecond, StepMaker<T> newStep) {
        starting = nodes.get(0);
        terminal = nodes.get(nodes.size() - 1);
        for (int i = 0; i + 1 < nodes.size(); i++) {
            T step = newStep.make();
            step.entrance = nodes.get(i);
            step.exit = nodes.get(i + 1);
            step.distance = (int) Math.round(DistanceUtil.getDistance(step.entrance.getLocation(), step.exit.getLocation()));
            step.duration = (int) Math.round(step.distance / metresPerSecond);
            distance += step.distance;
            duration += step.duration;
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

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
