/*
 * Hashes the text's UTF-8 bytes through Md5Utils and returns its result.
 */
package com.draleno.module.common;

import com.draleno.module.majorclient.model.util.Md5Utils;

/** MD5 as lower-case hex (Md5Utils). */
public class Md5Helper {

    public static String md5Hex(String text) {
        return Md5Utils.md5WithCharset(text, "utf-8");
    }
}
