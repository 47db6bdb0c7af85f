/*
 * Thin wrappers over android.util.Log: the one-argument methods use the TFPush tag, and the others
 * take the caller's tag.
 */
package com.valradex.util;

import android.util.Log;

/**
 * 推送客户端日志
 */
public class LogUtils {

    public static final String TAG = "TFPush";

    /**
     * log, info and logWithTag all write at info level.
     */
    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
