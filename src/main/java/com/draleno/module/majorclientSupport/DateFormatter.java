package com.draleno.module.majorclientSupport;

/** Dates to text and back, by pattern (com.bradeno.common.util.DateUtil). */
public class DateFormatter extends com.bradeno.common.util.DateUtil {
}
