/*
 * Converts timestamps in "yyyy-MM-dd HH:mm:ss" form into shorter display strings. An empty, null
 * or unparsable input gives an empty string. Each call builds its own SimpleDateFormat instances,
 * so no formatter state is shared between calls or threads.
 */
package com.draleno.module.majorclient.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {

    /**
     * Only the calendar year of the parsed time is compared with the current year, in the default
     * time zone. For example, "2020-05-01 08:30:00" read in a later year becomes "2020-05-01
     * 08:30". Any parse or format exception is swallowed, and the initial empty result is
     * returned.
     */
    public static String formatDisplayTime(String timeStr) {
        String time = "";

        try {
            if (!TextUtils.isEmpty(timeStr)) {

                Date messageCreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr);
                Calendar currentTime = Calendar.getInstance();
                Calendar messageCreateCal = Calendar.getInstance();
                messageCreateCal.setTime(messageCreateTime);
                if (messageCreateCal.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)) {
                    time = new SimpleDateFormat("").format(messageCreateTime);
                } else {
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(messageCreateTime);
                }
            }
        } catch (Exception localException) {
        }

        return time;
    }

    /**
     * Drops the seconds, so "2021-03-04 05:06:07" becomes "2021-03-04 05:06". Empty, null or
     * unparsable input falls through to the empty return.
     */
    public static String formatShortDateTime(String timeStr) {

        if (!TextUtils.isEmpty(timeStr)) {
            try {
                Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr);
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
            } catch (Exception localException) {
            }
        }
        return "";
    }
}
