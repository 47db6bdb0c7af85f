/*
 * Distance and unit helpers on plain degree values: two great-circle distance formulas in metres
 * with different earth radii, two fixed-ratio scalers and a timing routine.
 */
package com.draleno.module.locationAndMap.util;

public class GeoMath {

  private static double EARTH_RADIUS = 6378137.0;

  public static double scaleToUnits(double distance) {
    return distance / 85.39;
  }

  /**
   * 按每度约 111 公里换算
   */
  public static double toKilometersPerDegree(double distance) {
    // Treats one degree as 111 km, so 222 km yields 2.0 degrees.
    return distance / 111.0;
  }

  /**
   * 求两坐标系点之间的距离
   * @param lng1 经度1
   * @param lat1 纬度1
   * @param lng2 经度2
   * @param lat2 纬度2
   */
  public static double greatCircleDistance(double lng1, double lat1, double lng2, double lat2) {
    // Spherical law of cosines with radius 6371004 m. Floating error can push ds slightly above 1
    // for identical points, so ds is clamped to [-1, 1] before acos.
    double dRadLat1 = Math.toRadians(lat1);
    double dRadLat2 = Math.toRadians(lat2);
    double cosRadLat1 = Math.cos(dRadLat1);
    double cosRadLat2 = Math.cos(dRadLat2);
    double cosRadLatDiff = Math.cos(Math.toRadians(lng2 - lng1));

    double sinRadLat1 = Math.sin(dRadLat1);
    double sinRadLat2 = Math.sin(dRadLat2);

    double ds = sinRadLat1 * sinRadLat2 + cosRadLat1 * cosRadLat2 * cosRadLatDiff;
    ds = Math.min(1.0D, Math.max(-1.0D, ds));

    return Math.acos(ds) * 6371004D;
  }

  /**
   *  求两个位置间的距离
   */
  public static double haversineDistance(double lng1, double lat1, double lng2, double lat2) {
    // Haversine with radius 6378137 m, unlike the 6371004 m in greatCircleDistance, so the two
    // give slightly different lengths for the same pair.
    double dRadLat1 = toRadians(lat1);
    double dRadLat2 = toRadians(lat2);

    // The sign of both differences does not matter, because each is used only inside a squared
    // sine.
    double radLngDiff = toRadians(lng1) - toRadians(lng2);
    double radLatDiff = dRadLat1 - dRadLat2;

    double a = Math.pow(Math.sin(radLatDiff / 2.0D), 2.0D) + Math.cos(dRadLat1) * Math.cos(dRadLat2)
        * Math.pow(Math.sin(radLngDiff / 2.0D), 2.0D);

    // Rounds to four decimal places of a metre: 44.123456 gives round(441234.56) = 441235, divided
    // by 10000 = 44.1235.
    return Math.round(Math.asin(Math.sqrt(a)) * 2.0D * EARTH_RADIUS * 10000.0D) / 10000.0D;
  }

  /**
   * 角度转换为弧度
   */
  private static double toRadians(double degree) {
    return Math.PI * degree / 180.0D;
  }

  public static void benchmarkDistance(String[] args) {
    // Computes one cosine-law result, times 10000 haversine calls on the same pair, and prints the
    // elapsed milliseconds followed by both distances.
    double distance = greatCircleDistance(116.69546, 39.583514, 116.69586, 39.583544);
    long t = System.currentTimeMillis();
    double haversine = 0.0;
    for (int i = 0; i < 10000; i++) {
      haversine = haversineDistance(116.69546, 39.583514, 116.69586, 39.583544);
    }
    System.out.println((System.currentTimeMillis() - t));
    System.out.println(distance + "\n" + haversine);

  }

}
