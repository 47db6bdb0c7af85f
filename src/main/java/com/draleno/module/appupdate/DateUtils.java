/*
 * Static helpers that turn date strings into Date or Calendar values and back. Two text layouts
 * are used: day-only "yyyy-MM-dd", parsed by a new formatter on each call, and full "yyyy-MM-dd
 * HH:mm:ss", parsed by the shared dateTimeFormat field. Every method catches all exceptions,
 * prints the stack trace and returns a fallback (empty string, 0 or -1) instead of throwing, so
 * callers must check for those values. All formatting uses the device's default locale and the
 * default time zone of Calendar.
 */
package com.draleno.module.appupdate;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    /**
     * Shared by getHourMinute, toDateString, addMonths, hoursBetween and getCurrentYear for the
     * full date-time layout; methods that take day-only strings build their own formatter instead.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 比较两个日期的大小，日期格式为yyyy-MM-dd 格式
     *
     * @param date1 日期1
     * @param date2 日期2
     * @return date1大返回1 ， 相等返回0 ，date1小返回-1
     */
    public static int compareDate(String date1, String date2) {
        // Stays 0 both when the two days are equal and when either string fails to parse.
        int i = 0;
        // DateFormat.parse reads from the start of the text and ignores any trailing text, so an
        // input that also has a time part still compares by day only.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                i = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                i = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return i;
    }

    public static String getToday() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return df.format(date);
    }

    /**
     * Returns the time of a full date-time string as zero-padded 24-hour "HH:mm", e.g. hour 9 and
     * minute 5 give "09:05"; returns an empty string if parsing fails.
     */
    public static String getHourMinute(String dateTime) {
        String ret = "";
        try {
            Date date = dateTimeFormat.parse(dateTime);
            Calendar gc = GregorianCalendar.getInstance();
            gc.setTime(date);
            int min = gc.get(Calendar.MINUTE);
            int year = gc.get(Calendar.YEAR);
            int month = gc.get(Calendar.MONTH) + 1; //月份总是比实际的小1
            int day = gc.get(Calendar.DATE);
            int h = gc.get(Calendar.HOUR_OF_DAY);

            String strMonth = "";
            if (month < 10)
                strMonth += "0" + month;
            else
                strMonth += "" + month;
            String strDay = "";
            if (day < 10)
                strDay += "0" + day;
            else
                strDay += "" + day;
            String strHour = "";
            if (h < 10)
                strHour += "0" + h;
            else
                strHour += "" + h;
            String strMin = "";
            if (min < 10) {
                strMin += "0" + min;
            } else
                strMin += "" + min;
            ret = new StringBuffer().append(strHour).append(":").append(strMin).toString();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Shifts a day-only string by the given number of days and returns it in the same layout;
     * Calendar.add carries across month and year boundaries, and a negative count moves backward.
     * Returns an empty string on a parse failure.
     */
    public static String addDays(String from, int days) {
        String ret = "";
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date startDate = df.parse(from);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DAY_OF_YEAR, days);// 把日期往后增加一天.整数往后推n天，负数往前移动n天
            ret = df.format(calendar.getTime());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds year-month-day without zero padding, so month 3 and day 7 appear as "-3-7" rather
     * than "-03-07"; a null date returns an empty string.
     */
    public static String formatDate(Date date) {
        String ret = "";
        if (date == null)
            return ret;
        try {
            Calendar gc = GregorianCalendar.getInstance();
            gc.setTime(date);
            int year = gc.get(Calendar.YEAR);
            int month = gc.get(Calendar.MONTH) + 1;
            int day = gc.get(Calendar.DATE);
            ret = new StringBuffer().append(year).append("-").append(month).append("-").append(day).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * 二个时间相差的毫秒
     *
     * @return 相差毫秒
     */
    public static double timeDiffMillis(String dt, String edt) {
        // -1 marks a parse failure; otherwise the result is dt minus edt, positive when dt is
        // later, e.g. 86,400,000 for consecutive days when no clock change falls between them.
        double ret = -1;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date dt1 = df.parse(dt);
            Date dt2 = df.parse(edt);
            ret = Long.valueOf(dt1.getTime() - dt2.getTime()).longValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static String getNow() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return df.format(date);
    }

    /**
     * Parses a full date-time string and keeps only its day, written unpadded like formatDate;
     * null or empty input returns an empty string without parsing.
     */
    public static String toDateString(String dt) {
        String ret = "";
        if (TextUtils.isEmpty(dt))
            return ret;
        try {
            Date date = dateTimeFormat.parse(dt);
            Calendar gc = GregorianCalendar.getInstance();
            gc.setTime(date);
            int year = gc.get(Calendar.YEAR);
            int month = gc.get(Calendar.MONTH) + 1;
            int day = gc.get(Calendar.DATE);
            ret = new StringBuffer().append(year).append("-").append(month).append("-").append(day).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Adds months to a full date-time string and returns the same layout; Calendar clamps the day
     * when the target month is shorter, so day 31 plus one month into a 30-day month lands on day
     * 30.
     */
    public static String addMonths(String dt, int months) {
        String ret = "";
        try {
            Date date = dateTimeFormat.parse(dt);
            Calendar cl = Calendar.getInstance();
            cl.setTime(date);
            cl.add(Calendar.MONTH, months);
            Date toDate = cl.getTime();
            ret = dateTimeFormat.format(toDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static long hoursBetween(String first, String second) {
        // Returned unchanged when either string fails to parse.
        long ret = -1;
        try {
            Date fis = dateTimeFormat.parse(first);
            Date sec = dateTimeFormat.parse(second);
            // Whole hours from second to first; long division truncates toward zero, so 90 minutes
            // gives 1 and minus 90 minutes gives -1.
            ret = (fis.getTime() - sec.getTime()) / (60 * 60 * 1000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static String getCurrentYear() {
        String ret = "";
        try {
            // Round-trips the current time through getNow and the shared formatter, then reads the
            // year from a Calendar.
            Date date = dateTimeFormat.parse(getNow());
            Calendar gc = GregorianCalendar.getInstance();
            gc.setTime(date);
            ret = String.valueOf(gc.get(Calendar.YEAR));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns "month.day" without padding, e.g. month 3 and day 7 give "3.7"; null or empty input
     * returns an empty string.
     */
    public static String formatMonthDay(String dt) {
        String ret = "";
        if (TextUtils.isEmpty(dt))
            return ret;
        try {
            Date date = dateTimeFormat.parse(dt);
            Calendar gc = GregorianCalendar.getInstance();
            gc.setTime(date);
            int month = gc.get(Calendar.MONTH) + 1;
            int day = gc.get(Calendar.DATE);
            ret = new StringBuffer().append(month).append(".").append(day).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }
}
