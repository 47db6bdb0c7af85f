/*
 * Small parsing and unit helpers that share no state.
 */
package com.draleno.module.common;

import android.content.Context;

import java.text.SimpleDateFormat;

/** Number parsing and conversions. */
public class NumberUtils {

    public static int toInt(String value, int def) {
        try {
            // Trims first, so " 42 " gives 42, while null or non-numeric text gives def.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Milliseconds of a time written in format. */
    public static long parseTime(String time, String format) throws Exception {
        // Uses the default locale and time zone; text that doesn't match format throws.
        return new SimpleDateFormat(format).parse(time).getTime();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds, so 10 dp at density 2.75 is 27.5 and gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
