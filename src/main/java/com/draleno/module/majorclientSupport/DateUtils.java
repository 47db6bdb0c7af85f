/*
 * Parses server time text into a Date, then either subtracts two times or prints one again in a
 * shorter pattern. Every failure to parse ends as -1 or an empty string, never as an exception.
 */
package com.draleno.module.majorclientSupport;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them ("yyyy-MM-dd HH:mm:ss"): now, differences, and the short forms
 * the screens show. The date arithmetic is appupdate.DateUtils'.
 */
public class DateUtils extends com.draleno.module.appupdate.DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Patterns go from longest to shortest, so text lacking seconds fails the first and is
        // read by the second, and a bare date falls through to the third. A new formatter is built
        // for each attempt, so none is shared between threads.
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (Exception e) {
                // try the next form
            }
        }
        return null;
    }

    private static String reformat(String text, String pattern) {
        Date date = parse(text);
        // Unreadable or empty input gives "", not null.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Both getNowDateTime and getCurrentTime return the inherited getNow() unchanged.
     */
    public static String getNowDateTime() {
        return getNow();
    }

    public static String getCurrentTime() {
        return getNow();
    }

    /** first - second in milliseconds; -1 when either is no time. */
    public static long diffMillis(String first, String second) {
        Date a = parse(first), b = parse(second);
        return a == null || b == null ? -1 : a.getTime() - b.getTime();
    }

    /** first - second in whole minutes; -1 when either is no time. */
    public static long diffMinutes(String first, String second) {
        long millis = diffMillis(first, second);
        // Integer division truncates, so 90,000 ms gives 1 minute.
        return millis == -1 ? -1 : millis / 60000;
    }

    public static long minutesBetween(String first, String second) {
        return diffMinutes(first, second);
    }

    public static String formatMonthDay(String dateTime) {
        return reformat(dateTime, "MM-dd");
    }

    public static String formatMonthDayTime(String dateTime) {
        return reformat(dateTime, "MM-dd HH:mm");
    }

    public static String formatFullDateTime(String dateTime) {
        return reformat(dateTime, "yyyy-MM-dd HH:mm");
    }

    public static String formatChineseDateTime(String dateTime) {
        // 月 and 日 are not pattern letters, so SimpleDateFormat copies them into the output as they
        // are.
        return reformat(dateTime, "MM月dd日 HH:mm");
    }

    public static String formatHourMinute(String dateTime) {
        return reformat(dateTime, "HH:mm");
    }

    public static String formatHourMinuteOnly(String dateTime) {
        return reformat(dateTime, "HH:mm");
    }

    /**
     * Start times show month, day and time, while formatEndTime shows only the time.
     */
    public static String formatStartTime(String dateTime) {
        return reformat(dateTime, "MM-dd HH:mm");
    }

    public static String formatEndTime(String dateTime) {
        return reformat(dateTime, "HH:mm");
    }
}
