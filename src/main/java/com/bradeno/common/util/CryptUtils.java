/*
 * Forwards to AesUtil.encryptToHex with the text and key unchanged.
 */
package com.bradeno.common.util;

/** AES to hex text (AesUtil). */
public class CryptUtils {

    public static String encrypt(String text, String key) {
        return AesUtil.encryptToHex(text, key);
    }
}
