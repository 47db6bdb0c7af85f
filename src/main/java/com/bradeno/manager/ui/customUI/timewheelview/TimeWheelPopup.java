/*
 * Wraps TimeWheelPicker under its own listener type, whose onTimeSelected receives what the picker
 * reports. It also exposes setCurrentTime as setSelectedTime.
 */
package com.bradeno.manager.ui.customUI.timewheelview;

import android.content.Context;

import java.util.Date;

/** The time wheels (TimeWheelPicker) under the name and listener the card screens use. */
public class TimeWheelPopup extends TimeWheelPicker {

    public interface OnTimeSelectListener {
        void onTimeSelected(String time, Date date);
    }

    public TimeWheelPopup(Context context, final OnTimeSelectListener listener, String startTime, String endTime,
                          boolean showYear, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute,
                          String format, String title) {
        super(context, new TimeWheelPicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, Date date) {
                // The listener is not null-checked here, so a null one fails only when OK is
                // pressed, not when the popup is built.
                listener.onTimeSelected(time, date);
            }
        }, startTime, endTime, showYear, showMonth, showDay, showHour, showMinute, format, title);
    }

    /**
     * An unreadable time makes the wheels open on the end time.
     */
    public void setSelectedTime(String time, String pattern) {
        setCurrentTime(time, pattern);
    }
}
