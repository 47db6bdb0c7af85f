/*
 * Compares, shifts and subtracts date-time strings in one fixed pattern, parsing each with a fresh
 * formatter. Unreadable input gives a neutral result instead of an exception.
 */
package com.bradeno.common.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期比较：日期都是 yyyy-MM-dd HH:mm:ss 格式的字符串
 */
public class CompareDate {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static Date parse(String date) throws Exception {
		// A new SimpleDateFormat is built per call, because that class keeps state while parsing
		// and is not thread-safe.
		return new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(date);
	}

	/** 当前时间 */
	public static String getDay() {
		return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(new Date());
	}

	/** 日期加几天（负数为减），格式不对时原样返回 */
	public static String timeSubtraction(String date, int days) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parse(date));
			// Adding days rolls over into the next month or year: the 31st plus 1 day gives the
			// 1st of the following month.
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(calendar.getTime());
		} catch (Exception e) {
			return date;
		}
	}

	/** 1: date1 在 date2 之后，-1: 之前，0: 相同或无法比较 */
	public static int compare_date(String date1, String date2) {
		try {
			long t1 = parse(date1).getTime();
			long t2 = parse(date2).getTime();
			if (t1 > t2) {
				return 1;
			} else if (t1 < t2) {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** date1 减 date2 的毫秒数 */
	public static double additionSubtraction(String date1, String date2) {
		try {
			// The long difference widens to double; two times one hour apart give 3600000.0.
			// Unreadable input gives 0.
			return parse(date1).getTime() - parse(date2).getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}
