/*
 * Adds zoomToFit to OverlayManager; each of the three RouteOverlayBase classes implements it as
 * zoomToSpan.
 */
package com.bradeno.android.activity.findGoods.overlay;

/**
 * 路线覆盖物：起终点图标为 getStartIcon / getEndIcon
 */
public interface RouteOverlayBase extends OverlayManager {

    void zoomToFit();
}
