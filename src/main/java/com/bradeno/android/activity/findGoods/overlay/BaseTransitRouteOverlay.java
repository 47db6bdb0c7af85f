/*
 * Transit route overlay typed as a RouteOverlayManager; it passes the map unchanged to
 * TransitRouteOverlay.
 */
package com.bradeno.android.activity.findGoods.overlay;

import com.baidu.mapapi.map.BaiduMap;

public class BaseTransitRouteOverlay extends TransitRouteOverlay implements RouteOverlayManager {

    public BaseTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
