/*
 * Static helpers that forward an event id unchanged; report is only an alias of reportEvent.
 */
package com.midario;

import android.content.Context;

/** Reports an event id through LogManager.reportEvent. */
public class EventReporter {

    public static void reportEvent(Context context, String eventId) {
        LogManager.reportEvent(context, eventId);
    }

    public static void report(Context context, String eventId) {
        reportEvent(context, eventId);
    }
}
