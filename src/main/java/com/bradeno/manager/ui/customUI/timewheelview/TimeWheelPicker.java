/*
 * Keeps a start, an end and a current time as Calendars. The constructor parses the range, falling
 * back to the epoch and to the moment of construction. setCurrentTime chooses where the wheels
 * open. show clamps the current time into the range, builds one NumberPicker per field and adds
 * only the chosen ones to a dialog. On OK it applies the wheel values to a copy of the current
 * time, clamps it again, stores it back and reports it to the listener.
 */
package com.bradeno.manager.ui.customUI.timewheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of wheels (year, month, day, hour, minute; each shown or not) to pick a time between a
 * start and an end ("yyyy-MM-dd HH:mm:ss"). The pick is reported as text in the given format and
 * as a Date.
 */
public class TimeWheelPicker {

    public interface OnTimeSelectListener {
        void onTimeSelect(String time, Date date);
    }

    private static final String RANGE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final boolean[] shown;
    private final String format;
    private final String title;
    private final Calendar current = Calendar.getInstance();
    /**
     * Wrapping is on unless setCyclic turns it off. It is read when show builds the wheels, so set
     * it before showing.
     */
    private boolean cyclic = true;

    public TimeWheelPicker(Context context, OnTimeSelectListener listener, String startTime, String endTime,
                           boolean showYear, boolean showMonth, boolean showDay, boolean showHour, boolean showMinute,
                           String format, String title) {
        this.context = context;
        this.listener = listener;
        // The order matches the fields array in show: year, month, day, hour, minute.
        this.shown = new boolean[]{showYear, showMonth, showDay, showHour, showMinute};
        this.format = format;
        this.title = title;
        start.setTime(parse(startTime, RANGE_FORMAT, new Date(0)));
        end.setTime(parse(endTime, RANGE_FORMAT, new Date()));
    }

    /**
     * Any failure, including a null text, returns the fallback instead of throwing.
     */
    private static Date parse(String text, String pattern, Date fallback) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Whether the wheels wrap around at their ends. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** The time the wheels open on, as text in the pattern; the end time when it can't be read. */
    public void setCurrentTime(String time, String pattern) {
        // Without this call, current stays at the time of construction.
        current.setTime(parse(time, pattern, end.getTime()));
    }

    public void setTime(String time, String pattern) {
        setCurrentTime(time, pattern);
    }

    public void show() {
        // A current time before start opens the wheels on start, and one after end opens them on
        // end.
        if (current.before(start)) {
            current.setTime(start.getTime());
        } else if (current.after(end)) {
            current.setTime(end.getTime());
        }
        final int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        // Years span the range, while the other wheels take their full calendar spans. A wheel can
        // therefore offer values outside the range, and the result is clamped on OK instead.
        final int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        final NumberPicker[] wheels = new NumberPicker[fields.length];
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < fields.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            // Calendar months count from 0, so the month wheel shows the value plus 1, and OK
            // subtracts the 1 again.
            wheel.setValue(current.get(fields[i]) + (fields[i] == Calendar.MONTH ? 1 : 0));
            wheel.setWrapSelectorWheel(cyclic);
            wheels[i] = wheel;
            if (shown[i]) {
                layout.addView(wheel);
            }
        }
        new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.setTime(current.getTime());
                        // Seconds are zeroed because no wheel sets them.
                        picked.set(Calendar.SECOND, 0);
                        int day = picked.get(Calendar.DAY_OF_MONTH);
                        // The day is parked at 1 while the other fields change, so a month change
                        // cannot roll over. Starting from day 31, moving to a 30-day month would
                        // otherwise land in the following month.
                        picked.set(Calendar.DAY_OF_MONTH, 1);
                        for (int i = 0; i < fields.length; i++) {
                            if (shown[i]) {
                                if (fields[i] == Calendar.DAY_OF_MONTH) {
                                    day = wheels[i].getValue();
                                } else {
                                    picked.set(fields[i], wheels[i].getValue() - (fields[i] == Calendar.MONTH ? 1 : 0));
                                }
                            }
                        }
                        // The chosen day is cut to the month's length, so day 31 in a 30-day month
                        // becomes 30.
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        // A pick outside the range, e.g. an hour before start on the start day, is
                        // replaced by start itself.
                        if (picked.before(start)) {
                            picked.setTime(start.getTime());
                        } else if (picked.after(end)) {
                            picked.setTime(end.getTime());
                        }
                        // Storing the pick means the next show opens on it.
                        current.setTime(picked.getTime());
                        if (listener != null) {
                            Date date = picked.getTime();
                            // The text uses the caller's format. The Date carries the full value,
                            // including fields without a shown wheel, which are copied from
                            // current.
                            listener.onTimeSelect(new SimpleDateFormat(format, Locale.getDefault()).format(date), date);
                        }
                    }
                }).show();
    }
}
