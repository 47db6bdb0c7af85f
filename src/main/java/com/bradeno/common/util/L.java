/*
 * Wraps android.util.Log at info and error level; the one-argument forms use the tag L, and
 * String.valueOf turns a null message into the text null.
 */
package com.bradeno.common.util;

import android.util.Log;

/** Log lines (android.util.Log). */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i("L", msg);
    }

    public static void e(String msg) {
        e("L", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
