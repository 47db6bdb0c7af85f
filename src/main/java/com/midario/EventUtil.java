/*
 * Passes the context and event id straight through, with no checks of its own.
 */
package com.midario;

import android.content.Context;

/** Reports an event id through LogManager.reportEvent. */
public class EventUtil {

    public static void onEvent(Context context, String eventId) {
        LogManager.reportEvent(context, eventId);
    }
}
