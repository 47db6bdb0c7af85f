/*
 * Small text helpers that never throw on null: each turns a null or empty input into an empty
 * string or the caller's default, so fields can be formatted or parsed without null checks.
 */
package com.draleno.module.common;

import android.text.TextUtils;

import java.nio.charset.Charset;

public class StringUtils {

    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The value, or defValue when it is null or empty (callers parse empty fields as their default). */
    public static String nullToDefault(Object value, String defValue) {
        return value == null || value.toString().isEmpty() ? defValue : value.toString();
    }

    /** The value, or defValue when it is null or empty. */
    public static String defaultIfEmpty(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /** The text without its white space. */
    public static String clean(String value) {
        // The pattern \s matches spaces, tabs and line breaks anywhere in the text, so " a b\n"
        // becomes "ab".
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    /** The UTF-8 bytes of the text as lower-case hex. */
    public static String bytesToHex(String value) {
        StringBuilder sb = new StringBuilder();
        for (byte b : nullToEmpty(value).getBytes(Charset.forName("UTF-8"))) {
            // Masking with 0xff gives an int from 0 to 255, so every byte prints as exactly two
            // digits, for example "A" gives "41".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
