/*
 * Walking route overlay typed as a RouteOverlayManager; it passes the map unchanged to
 * WalkingRouteOverlay.
 */
package com.bradeno.android.activity.findGoods.overlay;

import com.baidu.mapapi.map.BaiduMap;

public class BaseWalkingRouteOverlay extends WalkingRouteOverlay implements RouteOverlayManager {

    public BaseWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
