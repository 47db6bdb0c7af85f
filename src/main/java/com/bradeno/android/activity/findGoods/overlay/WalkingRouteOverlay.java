/*
 * Adapts the inherited walking route overlay to the RouteOverlay interface. setRouteLine only
 * forwards the line to the inherited setData.
 */
package com.bradeno.android.activity.findGoods.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Walking route overlay under the names of findGoods; the drawing is the enterprise client's
 */
public class WalkingRouteOverlay extends com.draleno.module.majorclient.ui.view.overlay.WalkingRouteOverlay implements RouteOverlay {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setRouteLine(WalkingRouteLine line) {
        setData(line);
    }
}
