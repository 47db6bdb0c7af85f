/*
 * Adapts the inherited driving route overlay to the RouteOverlay interface, so it can be handled
 * as an OverlayManager. setRouteLine only forwards the line to the inherited setData.
 */
package com.bradeno.android.activity.findGoods.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Driving route overlay under the names of findGoods; the drawing is the enterprise client's
 */
public class DrivingRouteOverlay extends com.draleno.module.majorclient.ui.view.overlay.DrivingRouteOverlay implements RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap, BitmapDescriptor texture) {
        super(baiduMap, texture);
    }

    public void setRouteLine(DrivingRouteLine line) {
        setData(line);
    }
}
