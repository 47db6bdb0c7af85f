package com.bradeno.common.util;

/** Gson dates (com.draleno.module.majorclientSupport.DateAdapter). */
public class DateAdapter extends com.draleno.module.majorclientSupport.DateAdapter {
}
