/*
 * Hands the hex text and the key straight to AesUtil.decrypt and returns its result unchanged.
 */
package com.draleno.module.majorclientSupport;

import com.bradeno.common.util.AesUtil;

/** AES over hex text: com.bradeno.common.util.AesUtil. */
public class AesUtils {

    public static String decryptFromHex(String hex, String key) {
        return AesUtil.decrypt(hex, key);
    }
}
