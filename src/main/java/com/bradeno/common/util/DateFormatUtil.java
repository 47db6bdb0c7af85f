package com.bradeno.common.util;

/** Dates to text and back, by pattern (DateUtil). */
public class DateFormatUtil extends DateUtil {
}
