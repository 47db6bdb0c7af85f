package com.midario;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/** Reports an event id to the analytics service, as LogManager.reportEvent does. */
public class EventReporter {

    public static void reportEvent(Context context, String eventId) {
        if (context != null && !TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void report(Context context, String eventId) {
        reportEvent(context, eventId);
    }
}
