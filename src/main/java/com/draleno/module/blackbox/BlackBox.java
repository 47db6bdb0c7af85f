/*
 * Produces a signature through the native blackbox library. signParams drops the sign key from the
 * caller's map, joins the remaining values in ascending key order with null values as empty text,
 * encodes the result with the given charset, logs only the byte length, and passes the bytes to
 * signBytes. signBytes calls the native signer and upper-cases its result. getProtectKey is a
 * separate native call that returns a string for a key name.
 */
package com.draleno.module.blackbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class BlackBox {

    static {
        System.loadLibrary("blackbox");
    }

    /**
     * 签名。
     *
     * @param paramMap 签名参数，按key排序后拼接值参与签名
     */
    public static String signMap(Context context, Map<String, String> paramMap) {
        return signParams(context, paramMap, "UTF-8", "sign");
    }

    /**
     * 签名。
     *
     * @param paramMap   签名参数，按key排序后拼接值参与签名
     * @param characters 字符编码
     * @param signKey    签名参数key，签名前从paramMap中移除
     */
    public static String signParams(Context context,
                                    Map<String, String> paramMap, String characters, String signKey) {
        if (context == null || paramMap == null) {
            throw new NullPointerException(
                    "context is null Or paramMap is null.");
        }

        if (paramMap.containsKey(signKey)) {
            // This removes the entry from the caller's own map, not from a copy.
            paramMap.remove(signKey);
        }
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by natural String order, so {b:"2", a:"1"} yields "12". A null key
        // makes this constructor throw NullPointerException.
        TreeMap<String, String> treeMap = new TreeMap<String, String>(paramMap);
        Iterator<String> iter = treeMap.keySet().iterator();
        if (iter != null) {
            while (iter.hasNext()) {
                String value = treeMap.get(iter.next());
                if (value == null) {
                    value = "";
                }
                sb.append(value);
            }
        }

        byte[] needSignBytes = null;
        try {
            needSignBytes = sb.toString().getBytes(characters);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncoding:" + characters, e);
        }

        // Only the length of the text to be signed is written to the Android log at info level.
        Log.i("blackbox(jni)", "sign bytes length: " + needSignBytes.length);
        return signBytes(context, needSignBytes);
    }

    /**
     * 签名，结果转为大写；签名为空时返回空字符串。
     */
    public static String signBytes(Context context, byte[] needSignBytes) {
        String signStr = ixlaRiaPaySign(context, needSignBytes);
        // A null or empty native result becomes "", so callers never receive null.
        return !TextUtils.isEmpty(signStr) ? signStr.toUpperCase() : "";
    }

    private static native String ixlaRiaPaySign(Context context, byte[] needSignBytes);

    /**
     * Reads a protected key from the native library.
     */
    public static native String getProtectKey(Context context, String keyName);
}
