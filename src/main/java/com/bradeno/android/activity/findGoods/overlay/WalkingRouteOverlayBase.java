/*
 * Walking overlay whose start and terminal markers come from getStartIcon and getEndIcon. Both
 * return null here unless a subclass overrides them. zoomToFit is zoomToSpan under the
 * RouteOverlayBase name.
 */
package com.bradeno.android.activity.findGoods.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;

/**
 * 起终点图标由子类的 getStartIcon / getEndIcon 给出
 */
public class WalkingRouteOverlayBase extends WalkingRouteOverlay implements RouteOverlayBase {

    public WalkingRouteOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public BitmapDescriptor getStartIcon() {
        return null;
    }

    public BitmapDescriptor getEndIcon() {
        return null;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return getStartIcon();
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return getEndIcon();
    }

    @Override
    public void zoomToFit() {
        zoomToSpan();
    }
}
