/*
 * Driving route overlay typed as a RouteOverlayManager; it passes the map and line texture
 * unchanged to DrivingRouteOverlay.
 */
package com.bradeno.android.activity.findGoods.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;

public class BaseDrivingRouteOverlay extends DrivingRouteOverlay implements RouteOverlayManager {

    public BaseDrivingRouteOverlay(BaiduMap baiduMap, BitmapDescriptor texture) {
        super(baiduMap, texture);
    }
}
