/*
 * Adds md5, a shorter name for the inherited md5WithCharset taking the same arguments.
 */
package com.bradeno.common.util;

import com.draleno.module.majorclient.model.util.Md5Utils;

/** MD5 as lower-case hex (Md5Utils). */
public class MD5 extends Md5Utils {

    public static String md5(String text, String charset) {
        return md5WithCharset(text, charset);
    }
}
