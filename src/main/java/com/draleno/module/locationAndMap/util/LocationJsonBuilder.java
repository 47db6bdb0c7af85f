/*
 * Builds small JSON strings describing a location fix: latitude, longitude, the current time from
 * DateUtils and a one-character mode code mapped from the location type, plus a business payload
 * in one variant. Any exception while building makes a method return the empty string it started
 * with.
 */
package com.draleno.module.locationAndMap.util;

import com.baidu.location.BDLocation;
import com.draleno.module.majorclientSupport.DateUtils;

import org.json.JSONObject;

/**
 * 位置JSON构建工具类 负责将位置信息转换为JSON格式
 */
public class LocationJsonBuilder {

    /**
     * 构建位置JSON字符串 
     */
    public static String locationToJson(BDLocation location) {
        String locjson = "";
        try {
            JSONObject json = new JSONObject();
            // Coordinates are stored as JSON numbers here, whereas buildLocationJson stores the
            // strings it is given.
            json.put("mLatitude", location.getLatitude());
            json.put("mLongitude", location.getLongitude());
            json.put("realtime", DateUtils.getNowDateTime());
            // 定位模式转换
            json.put("mode", locTypeToMode(String.valueOf(location.getLocType())));
            locjson = json.toString();
        } catch (Exception ex) {
            // 忽略异常
        }
        return locjson;
    }

    /**
     * 定位类型转模式代码 
     */
    public static String locTypeToMode(String locType) {
        // Exact string matches only: "161" returns "2", "62" returns "4", and an unlisted value
        // such as "70" falls through to "0"; a null locType throws NullPointerException.
        if (locType.equals("61"))   return "1";
        if (locType.equals("161"))  return "2";
        if (locType.equals("62"))   return "4";
        if (locType.equals("63"))   return "5";
        if (locType.equals("65"))   return "6";
        if (locType.equals("66"))   return "7";
        if (locType.equals("67"))   return "8";
        if (locType.equals("68"))   return "9";
        if (locType.equals("167"))  return "A";
        if (locType.equals("502"))  return "B";
        if (locType.equals("505"))  return "C";
        if (locType.equals("601"))  return "D";
        if (locType.equals("602"))  return "E";
        return "0";  // 默认模式
    }

    /**
     * 构建位置JSON字符串
     * 
     * @param latitudeString 纬度
     * @param longitudeString 经度
     * @param locType 定位类型
     * @param businesscontent 附加内容
     * @return JSON字符串
     */
    public static String buildLocationJson(String latitudeString, String longitudeString, String locType, String businesscontent) {
        String locjson = "";
        try {
            JSONObject json = new JSONObject();
            json.put("mLatitude", latitudeString);
            json.put("mLongitude", longitudeString);
            json.put("realtime", DateUtils.getNowDateTime());
            // A null locType throws inside locTypeToMode, and the catch below turns that into an
            // empty result.
            json.put("mode", locTypeToMode(locType));           
            json.put("businesscontent", businesscontent);
            locjson = json.toString();
        } catch (Exception ex) {
            // 忽略异常
        }
        return locjson;
    }

}
