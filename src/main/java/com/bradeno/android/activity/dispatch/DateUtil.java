/*
 * Static helpers that format the current time, parse text against a pattern given by the caller,
 * and rewrite a full date-time string into a short month, day, hour and minute form. None of them
 * keeps state, and each call builds its own SimpleDateFormat.
 */
package com.bradeno.android.activity.dispatch;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtil {
    /**
     * 按指定格式返回当前时间
     */
    public static String formatNow(String pattern) {
        Date time = Calendar.getInstance().getTime();
        // No Locale is passed, so the default locale applies; for example, pattern "HH:mm" at 9:05
        // gives "09:05".
        return new SimpleDateFormat(pattern).format(time);
    }

    /**
     * 按指定格式解析时间，参数为空或解析失败时返回 null
     */
    public static Date parse(String text, String pattern) {
        Date date = null;
        // TextUtils.isEmpty treats null as empty, so null or empty text or pattern skips parsing
        // and returns null without logging.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(pattern)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            try {
                // A ParseException is printed and leaves date null, so callers see the same null
                // as for empty input.
                date = format.parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 将 "yyyy-MM-dd HH:mm:ss" 转换为 "M月d日 HH:mm"，失败时返回空串
     */
    public static String formatMonthDayTime(String text) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // Text that does not match the pattern throws here, and the broad catch below turns
            // that failure into the empty string.
            Date date = format.parse(text);
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(date);
            int minute = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, hence the +1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (month < 10) {
                String monthText = "0" + month;
            } else {
                String monthText = "" + month;
            }
            if (day < 10) {
                String dayText = "0" + day;
            } else {
                String dayText = "" + day;
            }
            String hourText = hour < 10 ? "0" + hour : "" + hour;
            String minuteText = minute < 10 ? "0" + minute : "" + minute;
            // Month and day are appended unpadded while hour and minute are zero-padded, e.g.
            // month 3, day 5, hour 8, minute 7 give "3月5日 08:07".
            result = new StringBuffer().append(month).append("月").append(day).append("日").append(" ").append(hourText)
                    .append(":").append(minuteText).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
