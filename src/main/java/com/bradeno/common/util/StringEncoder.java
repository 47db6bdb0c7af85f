/*
 * Wraps URLEncoder so callers never have to handle its exception.
 */
package com.bradeno.common.util;

import java.net.URLEncoder;

/** URL-encodes text (UTF-8 unless told otherwise). */
public class StringEncoder {

    public static String encode(String text) {
        return encode(text, "UTF-8");
    }

    public static String encode(String text, String charset) {
        try {
            // Null encodes as an empty string, and spaces become +, so a b gives a+b.
            return URLEncoder.encode(text == null ? "" : text, charset);
        } catch (Exception e) {
            // A charset that can't be used falls back to the raw text, which may be null.
            return text;
        }
    }
}
