/*
 * Formats a "yyyy-MM-dd HH:mm:ss" timestamp for display, picking a pattern by how close the date
 * lies to the current day. It uses the Date year, month and day getters in the default time zone.
 * Unparsable input yields an empty string.
 */
package com.draleno.module.majorclient.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeTimeFormat {

    public static String formatTime(String oldTime) {
        Date pubTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            pubTime = sdf.parse(oldTime);
        } catch (Exception exception) {

        }

        Date today = new Date(System.currentTimeMillis());
        if (pubTime != null) {
            //同一月
            if (isSameMonth(pubTime, today) && pubTime.getDate() == today.getDate()) {
                sdf.applyPattern("");
            } else if (isSameMonth(pubTime, today) && pubTime.getDate() == today.getDate() - 1) {
                sdf.applyPattern("");
            } else if (isSameMonth(pubTime, today) && pubTime.getDate() == today.getDate() + 1) {
                sdf.applyPattern("");
            } else if (isSameYear(pubTime, today)) {
                sdf.applyPattern("");
            }
        }
        if (pubTime != null) {
            try {
                return sdf.format(pubTime);
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Date.getYear counts from 1900, but only equality is tested here, so the offset cancels out.
     */
    @SuppressWarnings("all")
    private static boolean isSameMonth(Date pubTime, Date today) {
        if (pubTime.getYear() == today.getYear() && pubTime.getMonth() == today.getMonth()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("all")
    private static boolean isSameYear(Date pubTime, Date today) {
        if (pubTime.getYear() == today.getYear()) {
            return true;
        }
        return false;
    }
}
