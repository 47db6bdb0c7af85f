/*
 * Hashes text with MD5 through Md5Utils.md5WithCharset, encoding it as UTF-8 unless the caller
 * passes another charset name.
 */
package com.draleno.module.majorclientSupport;

import com.draleno.module.majorclient.model.util.Md5Utils;

/** Passwords as the server takes them: their MD5 hex (Md5Utils). */
public class CryptoUtils {

    public static String encrypt(String text) {
        return Md5Utils.md5WithCharset(text, "utf-8");
    }

    public static String encrypt(String text, String charset) {
        return Md5Utils.md5WithCharset(text, charset);
    }
}
