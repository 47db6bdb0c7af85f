// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not served by any
// registry): it lays a driving route through the points it is given in straight segments (see RouteLine) and
// answers on the main thread, as the SDK does; a node it cannot place gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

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
        final DrivingRouteResult result = new DrivingRouteResult(nodes == null ? null : new DrivingRouteLine(nodes));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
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
            nodes.add(new RouteNode(node.getLocation()));
        }
        return nodes;
    }
}
