package com.bradeno.android.activity.homePage;

/**
 * Called when the user picks a point on the map.
 */
public interface PointCallback {

    /**
     * 选择了某个图标的回调
     *
     * @param lat    纬度
     * @param lon    经度
     * @param isHand 是否是手动选择的
     */
    void onPointChosen(double lat, double lon, boolean isHand);
}
