package com.midario;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/** Reports an event id to the analytics service, as LogManager.reportEvent does. */
public class StatisticsUtil {

    public static void onEvent(Context context, String eventId) {
        if (context != null && !TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context, eventId);
        }
    }
}
