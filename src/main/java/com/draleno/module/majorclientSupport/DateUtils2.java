/*
 * Hands the text to TimeInterceptionHelp.getdayAndMonth and returns that array as it comes, with
 * no parsing of its own.
 */
package com.draleno.module.majorclientSupport;

import com.bradeno.common.util.TimeInterceptionHelp;

/** Month and day of a "yyyy-MM-dd HH:mm:ss" time. */
public class DateUtils2 {

    /** {month, day}; both 0 when the text is no such time. */
    public static int[] getMonthAndDay(String dateTime) {
        return TimeInterceptionHelp.getdayAndMonth(dateTime);
    }
}
