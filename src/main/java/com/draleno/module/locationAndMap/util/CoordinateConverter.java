/*
 * Converts latitude/longitude between WGS-84, GCJ-02 and BD-09. The forward WGS-84 to GCJ-02 step
 * feeds offsets from (105, 35) degrees into two transform polynomials and scales their output into
 * degrees with the ellipsoid radii of curvature at the input latitude; points outside a bounding
 * box pass through. The reverse direction has a one-step approximation and a bisection search over
 * the forward step, and BD-09 adds a polar shift to a GCJ-02 point.
 */
package com.draleno.module.locationAndMap.util;

public class CoordinateConverter {

    /**
     * Semi-major axis and squared eccentricity used for the radii of curvature that scale raw
     * offsets into degrees.
     */
    public static double semiMajorAxis = 6378245.0;
    public static double ee = 0.006693421622965943;

    public static double pi = 3.141592653589793;
    /**
     * x is longitude - 105 and y is latitude - 35, as both forward methods pass them;
     * transformLatitude takes the same pair, longitude offset first.
     */
    public static double transformLongitude(double x, double y) {
        return 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                + (20.0 * Math.sin(pi * x) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
    }

    public static double transformLatitude(double x, double y) {
        return -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                + (20.0 * Math.sin(pi * y) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * pi) + 320.0 * Math.sin(pi * y / 30.0)) * 2.0 / 3.0;
    }


    public static boolean isOutOfChina(double latitude, double longitude) {
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    public static final String COORD_TYPE_BD09LL = "bd09ll";

    /**
     * WGS-84 转 GCJ-02
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    public static GeoPoint wgs84ToGcj02(double latitude, double longitude) {
        // 判断是否在国内，不在国内则不做偏移
        if (isOutOfChina(latitude, longitude)) {
            return new GeoPoint(latitude, longitude);
        }

        double dlat = transformLatitude(longitude - 105.0, latitude - 35.0);
        double dlng = transformLongitude(longitude - 105.0, latitude - 35.0);
        double radlat = latitude / 180.0 * pi;

        double magic = Math.sin(radlat);
        // magic = 1 - ee·sin²(lat); magic^1.5 gives the meridian radius a(1-ee)/magic^1.5 and
        // sqrt(magic) the prime vertical radius a/sqrt(magic).
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Dividing by radius·pi/180 turns each raw offset into degrees; longitude also multiplies
        // by cos(lat) because parallels shrink toward the poles.
        dlat = (dlat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
        double mglat = latitude + dlat;
        double mglng = longitude + dlng;

        return new GeoPoint(mglat, mglng);
    }

    /**
     * WGS-84 转 GCJ-02，计算与 wgs84ToGcj02 相同
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    public static GeoPoint wgs84ToGcj02Direct(double latitude, double longitude) {
        // 判断是否在国内，不在国内则不做偏移
        if (isOutOfChina(latitude, longitude)) {
            return new GeoPoint(latitude, longitude);
        }

        double tLat = transformLatitude(longitude - 105.0, latitude - 35.0);
        double tlng = transformLongitude(longitude - 105.0, latitude - 35.0);

        // 经度偏移
        double gcjX = longitude + ((tlng * 180.0) / (((semiMajorAxis / Math.sqrt(1 - ee * Math.sin((latitude / 180.0) * pi) * Math.sin((latitude / 180.0) * pi)) * Math.cos((latitude / 180.0) * pi)) * pi)));
        // 纬度偏移
        double gcjY = latitude + ((tLat * 180.0) / (((semiMajorAxis * (1 - ee)) / ((1 - ee * Math.sin((latitude / 180.0) * pi) * Math.sin((latitude / 180.0) * pi)) * Math.sqrt((1 - ee * Math.sin((latitude / 180.0) * pi) * Math.sin((latitude / 180.0) * pi)))) * pi)));

        return new GeoPoint(gcjY, gcjX);
    }

    /**
     * GCJ-02 转 WGS-84 的近似算法：用该点的偏移量反向修正
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    public static GeoPoint gcj02ToWgs84Approx(double latitude, double longitude) {
        // The GCJ-02 input is run forward as if it were WGS-84 and that offset is removed: result
        // = 2·input - forward(input), close only where the offset changes little nearby.
        GeoPoint gcj = wgs84ToGcj02Direct(latitude, longitude);
        double wgsX = longitude * 2 - gcj.getLongitude();
        double wgsY = latitude * 2 - gcj.getLatitude();
        return new GeoPoint(wgsY, wgsX);
    }

    /**
     * GCJ-02 转 WGS-84，二分逼近
     */
    public static GeoPoint gcj02ToWgs84Precise(double latitude, double longitude) {
        // 提前赋值，方便后面用临近值修改
        double initDelta = 0.01d;
        double threshold = 0.000001d;
        // Only WGS-84 points within ±0.01 degrees of the input on each axis can be reached by this
        // search.
        double minLat = latitude - initDelta;
        double minLng = longitude - initDelta;
        double maxLat = latitude + initDelta;
        double maxLng = longitude + initDelta;
        // 定义最终值结果
        double resultLat = 0d;
        double resultLng = 0d;
        // 定义变化的临时更新值
        double deltaLat = 0d;
        double deltaLng = 0d;

        // 计数值，用于限制迭代次数
        double i = 0;
        double threshold2 = 10000;

        // Each pass tries the window centre and keeps the half on the target's side, per axis
        // independently; it stops when both errors are below 1e-6 degrees or after 10001 passes.
        while (true) {
            resultLat = (minLat + maxLat) / 2;
            resultLng = (minLng + maxLng) / 2;
            GeoPoint gcjGeoPoint = wgs84ToGcj02(resultLat, resultLng);

            deltaLat = gcjGeoPoint.getLatitude() - latitude;
            deltaLng = gcjGeoPoint.getLongitude() - longitude;

            // 两个偏差都小于0.000001的时候将当前结果作为最终结果
            if (Math.abs(deltaLat) < threshold && Math.abs(deltaLng) < threshold) {
                break;
            }

            // 不断缩小可能的范围直到能得到精度足够的值
            if (deltaLat > 0) {
                // A positive delta means the trial maps past the target, so the upper bound drops;
                // zero or negative raises the lower bound instead.
                maxLat = resultLat;
            } else {
                minLat = resultLat;
            }

            if (deltaLng > 0) {
                maxLng = resultLng;
            } else {
                minLng = resultLng;
            }
            // 计数值超过10000时返回当前值
            i++;
            if (i > threshold2) {
                break;
            }
        }

        return new GeoPoint(resultLat, resultLng);
    }


    public static void testConversion(String[] args) {
        GeoPoint localGeoPoint = new GeoPoint(30.1226554,120.1136074);
        // Prints the BD-09 form of a fixed WGS-84 sample through GeoPoint's toString; args is not
        // read.
        GeoPoint gcjGeoPoint = wgs84ToBd09(localGeoPoint.getLatitude(), localGeoPoint.getLongitude());
        System.out.println(gcjGeoPoint);
    }

    /**
     * 将GCJ02转换为WGS84
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @return WGS84坐标
     */
    public static GeoPoint gcj02ToWgs84FromPoint(double latitude, double longitude) {

        return gcj02ToWgs84Approx(latitude,longitude);
    }

    public static GeoPoint wgs84ToBd09(double latitude, double longitude) {
        // Goes through GCJ-02 first; outside the bounding box that step is identity, but the BD-09
        // shift still applies.
        GeoPoint gcjGeoPoint = wgs84ToGcj02(latitude, longitude);
        return gcj02ToBd09(gcjGeoPoint.getLatitude(),gcjGeoPoint.getLongitude());
    }

    /**
     * GCJ02 转换为 Bd09
     * @param lat 纬度
     * @param lon 经度
     */
    public static GeoPoint gcj02ToBd09(double lat, double lon) {
        double x = lon, y = lat;
        // Treats (lon, lat) as a plane point: radius and angle get small sine and cosine nudges,
        // are converted back, and the result is shifted by 0.0065 and 0.006 degrees.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi * 3000.0 / 180.0);
        double newLon = z * Math.cos(theta) + 0.0065;
        double newLat = z * Math.sin(theta) + 0.006;
        return new GeoPoint(newLat, newLon);
    }
}
