/*
 * Formats and parses dates with a pattern given on each call, building a new formatter every time.
 */
package com.bradeno.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates to text and back, by pattern. */
public class DateUtil {

    public static String format(Date date, String pattern) {
        // A null date gives an empty string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** The date the text gives in that pattern, or null when it gives none. */
    public static Date parse(String text, String pattern) {
        try {
            // Unparseable or null text gives null instead of an exception; formatDate and
            // parseDate are plain aliases of these methods.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }
}
