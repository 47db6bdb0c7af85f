/*
 * Wraps TimeWheelPicker for callers that use a ResultHandler. The constructor forwards every
 * argument and adapts the handler to the picker's listener, and setIsLoop maps to setCyclic.
 */
package com.bradeno.manager.ui.customUI.timewheelview;

import android.content.Context;

import java.util.Date;

/** The time wheels (TimeWheelPicker) under the name and handler the order screens use. */
public class TimeSelector extends TimeWheelPicker {

    public interface ResultHandler {
        void handle(String time, Date date);
    }

    public TimeSelector(Context context, final ResultHandler handler, String startTime, String endTime,
                        boolean showYear, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute,
                        String format, String title) {
        super(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, Date date) {
                // The handler is called without a null check, so callers must pass a non-null
                // handler.
                handler.handle(time, date);
            }
        }, startTime, endTime, showYear, showMonth, showDay, showHour, showMinute, format, title);
    }

    public void setIsLoop(boolean loop) {
        setCyclic(loop);
    }
}
