package com.bradeno.android.activity.findGoods.overlay;

/**
 * 路线覆盖物（招聘地图）
 */
public interface RouteOverlay extends OverlayManager {
}
