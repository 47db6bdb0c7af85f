/*
 * Base of the three route-overlay interfaces, so callers can handle every overlay alike.
 */
package com.bradeno.android.activity.findGoods.overlay;

/**
 * 路线覆盖物：添加到地图、移除、缩放到路线范围
 */
public interface OverlayManager {

    void addToMap();

    void removeFromMap();

    void zoomToSpan();
}
