/*
 * Decodes Base64 bytes with the given android.util.Base64 flags and reads the result as UTF-8
 * text.
 */
package com.bradeno.common.util;

import android.util.Base64;

import java.nio.charset.Charset;

/** Base64 text to plain text. */
public class Base64Util {

    public static String decodeToString(byte[] input, int flags) {
        return new String(Base64.decode(input, flags), Charset.forName("UTF-8"));
    }
}
