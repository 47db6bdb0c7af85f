// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (not served by any registry):
// the calls the app makes run and report nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
