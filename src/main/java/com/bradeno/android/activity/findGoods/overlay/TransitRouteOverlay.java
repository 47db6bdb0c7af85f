/*
 * Adapts the inherited transit route overlay to the RouteOverlay interface. setRouteLine only
 * forwards the line to the inherited setData.
 */
package com.bradeno.android.activity.findGoods.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Transit route overlay under the names of findGoods; the drawing is the enterprise client's
 */
public class TransitRouteOverlay extends com.draleno.module.majorclient.ui.view.overlay.TransitRouteOverlay implements RouteOverlay {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setRouteLine(TransitRouteLine line) {
        setData(line);
    }
}
