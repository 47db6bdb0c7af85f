/*
 * Date helpers that parse timestamps in the "yyyy-MM-dd HH:mm:ss" pattern with a Calendar and pull
 * fields out of them, plus a month-length lookup. The two parsing methods work independently and
 * swallow parse failures, returning an empty string or a zeroed array.
 */
package com.bradeno.common.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式帮助类
 */
public class TimeInterceptionHelp {
    /*
    strDate:日期, type:1-时分,2-年月日 + 时分
     */
    @SuppressLint("SimpleDateFormat")
    public static String ConverToDate(String strDate, int type) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        StringBuffer dataformt = new StringBuffer();
        try {
            Date date = format.parse(strDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int years = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
            int months = c.get(Calendar.MONTH) + 1;
            int days = c.get(Calendar.DAY_OF_MONTH);
            String hh = null;
            // Hour, minute and second are padded to two digits, so hour 9 becomes "09" while 14
            // stays "14".
            if (c.get((Calendar.HOUR_OF_DAY)) >= 10) {
                hh = String.valueOf(c.get((Calendar.HOUR_OF_DAY)));
            } else {
                hh = "0" + c.get((Calendar.HOUR_OF_DAY));
            }
            String mm = null;
            if (c.get((Calendar.MINUTE)) >= 10) {
                mm = String.valueOf(c.get((Calendar.MINUTE)));
            } else {
                mm = "0" + c.get((Calendar.MINUTE));
            }
            String sss = null;
            if (c.get((Calendar.SECOND)) >= 10) {
                sss = String.valueOf(c.get((Calendar.SECOND)));
            } else {
                sss = "0" + c.get((Calendar.SECOND));
            }
            // Type 1 gives "HH:mm"; type 2 gives year-month-day plus time with month and day
            // unpadded, so month 4, day 5 at 09:07 ends in "-4-5 09:07"; any other type returns an
            // empty string.
            if (type == 1) {
                dataformt.append(hh + ":" + mm);
            } else if (type == 2) {
                dataformt.append(years + "-" + months + "-" + days + " " + hh + ":" + mm);
            }
        } catch (ParseException e) {

            e.printStackTrace();

        }

        return dataformt.toString();
    }

    /*
    获取日期中的月和日
     */
    public static int[] getdayAndMonth(String strDate) {
        // Index 0 holds the month and index 1 the day; on any exception both stay 0.
        int[] dayandMoth = new int[2];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        StringBuffer dataformt = new StringBuffer();
        try {
            Date date = format.parse(strDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int months = c.get(Calendar.MONTH) + 1;
            int days = c.get(Calendar.DAY_OF_MONTH);
            dayandMoth[0] = months;
            dayandMoth[1] = days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayandMoth;
    }

    public static int getDay(int year, int yue) {
        int day = 0;
        // Months outside 1 to 12 fall through every branch and return 0.
        if (yue == 1 || yue == 3 || yue == 5 || yue == 7 || yue == 8 || yue == 10 || yue == 12)
            day = 31;
        else if (yue == 4 || yue == 6 || yue == 9 || yue == 11)
            day = 30;
        else if (yue == 2) {
            // Leap-year rule: divisible by 4 but not by 100, or divisible by 400, so year 1900
            // gives 28 and year 2000 gives 29.
            if (year % 4 == 0 && year % 100 != 0)
                day = 29;
            else if (year % 400 == 0)
                day = 29;
            else
                day = 28;
        }
        return day;
    }

}
