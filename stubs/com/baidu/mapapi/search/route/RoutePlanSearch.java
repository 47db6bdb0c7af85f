// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not served by any
// registry): it lays the route through the points it is given in straight segments (see RouteLine) and
// answers on the main thread, as the SDK does; a node it cannot place gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    private static final double DRIVING_SPEED = 60 / 3.6;
    private static final double WALKING_SPEED = 1.2;
    private static final double TRANSIT_SPEED = 30 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<RouteNode> nodes = nodes(option.from, option.passBy, option.to);
        final DrivingRouteResult result = new DrivingRouteResult(nodes == null ? null : new DrivingRouteLine(nodes, DRIVING_SPEED));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        List<RouteNode> nodes = nodes(option.from, null, option.to);
        final WalkingRouteResult result = new WalkingRouteResult(nodes == null ? null : new WalkingRouteLine(nodes, WALKING_SPEED));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        List<RouteNode> nodes = nodes(option.from, null, option.to);
        final TransitRouteResult result = new TransitRouteResult(nodes == null ? null : new TransitRouteLine(nodes, TRANSIT_SPEED));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private boolean answer(final Runnable call) {
        if (listener == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
        return true;
    }

    /** The route's nodes in order, or null when one of them has no position. */
    private static List<RouteNode> nodes(PlanNode from, List<PlanNode> passBy, PlanNode to) {
        List<PlanNode> plan = new ArrayList<PlanNode>();
        plan.add(from);
        if (passBy != null) {
            plan.addAll(passBy);
        }
        plan.add(to);
        List<RouteNode> nodes = new ArrayList<RouteNode>();
        for (PlanNode node : plan) {
            if (node == null || node.getLocation() == null) {
                return null;
            }
            nodes.add(new RouteNode(node.getLocation(), node.getName()));
        }
        return nodes;
    }
}
