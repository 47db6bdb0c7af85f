package com.bradeno.manager.location;

/**
 * 地理经纬度计算工具类
 *
 */
public class GeoUtil {
    //地球半径
    private static double EARTH_RADIUS = 6378137.0;

    /**
     * 获取转换经度
     *
     * @param dis 距离km
     * @return
     */
    public static double getLon(double dis) {
        // Degrees of longitude per km at a fixed scale of 85.39 km per degree, e.g. 8.539 km gives
        // 0.1.
        double lon = dis / 85.39;
        return lon;
    }

    /**
     * 获取转换纬度
     *
     * @param dis 距离km
     * @return
     */
    public static double getLat(double dis) {
        // Degrees of latitude per km at 111 km per degree, e.g. 1.11 km gives 0.01.
        double lon = dis / 111.0;
        return lon;
    }

    /**
     * 基于余弦定理求两经纬度距离
     * @param lon1 经度
     * @param lat1 纬度
     * @param lon2 经度
     * @param lat2 纬度
     * @return
     */
    public static double  distance(double lon1,double lat1,double lon2, double lat2) {
        // Radius in meters, so the result is meters. It differs from EARTH_RADIUS, so this and
        // GetDistance give slightly different values for the same points.
        double R = 6371004; //地球半径
        double distance = (R * Math.acos(Math.min(1.0, Math.sin(Math.toRadians(lat1))
                * Math.sin(Math.toRadians(lat2)) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2))
                * Math.cos(Math.toRadians(lon2 - lon1)))));
        return distance;
    }

    /**
     * Times 10000 GetDistance calls, then prints elapsed ms and both methods' results for
     * comparison.
     */
    public static void main(String args[]) {
        double lon1 = 116.69546;
        double lat1 = 39.583514;
        double lon2 = 116.69586;
        double lat2 = 39.583544;
        double add1 =distance(lon1,lat1, lon2,lat2);
        double add2 = 0;
        long startTime = System.currentTimeMillis();
        for (int i = 0; i<10000; i++) {
            add2 = GetDistance(lon1,lat1, lon2,lat2);
        }
        System.out.println(System.currentTimeMillis() - startTime);
        System.out.println(add1 +"\n"+ add2);
    }


    private static double rad(double d)
    {
        // Degrees to radians, e.g. 180 gives PI.
        return d * Math.PI / 180.0;
    }


    /**
     *
     * @param lon1  经度
     * @param lat1  纬度
     * @param lon2  经度
     * @param lat2  纬度
     * @return
     */
    public static double GetDistance(double lon1, double lat1, double lon2, double lat2){
        double radLat1 = rad(lat1);
        double radLat2;
        radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);
        // Haversine form. Arguments are longitude first, then latitude.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Meters rounded to 4 decimal places, e.g. 12.345678 becomes 12.3457.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

}
