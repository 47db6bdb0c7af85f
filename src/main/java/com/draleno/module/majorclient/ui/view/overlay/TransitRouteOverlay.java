/*
 * A RouteOverlay for transit routes; setData only stores the route, and addToMap must be called to
 * draw it.
 */
package com.draleno.module.majorclient.ui.view.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Draws a transit route line (see RouteOverlay).
 */
public class TransitRouteOverlay extends RouteOverlay {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        this.routeLine = line;
    }
}
