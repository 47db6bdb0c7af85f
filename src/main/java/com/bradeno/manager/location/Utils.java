package com.bradeno.manager.location;

/**
 * 相关公共定义
 */
public class Utils {

    // 百度地图经纬度坐标系定义
    public static final String CoorType_BD09MC = "bd09";
    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_GCJ02 = "gcj02";

    /**
     * Five weights, ascending from 0.1 to 0.8.
     */
    public static float[] EARTH_WEIGHT = {(float) 0.1, (float) 0.2, (float) 0.4,
            (float) 0.6, (float) 0.8}; // 推算用权值

}
