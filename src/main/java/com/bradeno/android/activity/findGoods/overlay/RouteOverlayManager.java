package com.bradeno.android.activity.findGoods.overlay;

/**
 * 路线覆盖物（甩货地图）
 */
public interface RouteOverlayManager extends OverlayManager {
}
