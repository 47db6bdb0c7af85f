/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters.
 */
package com.draleno.module.majorclient.model.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String str) {
        return md5WithCharset(str, null);
    }

    /**
     * A null charset hashes the bytes in the platform default encoding, so the same text can hash
     * differently where the defaults differ. A null str throws NullPointerException.
     */
    public static String md5WithCharset(String str, String charset) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, so callers catch nothing; an unknown
            // charset name ends in IllegalStateException.
            throw new IllegalStateException(
                    "System doesn't support MD5 algorithm.");
        }
        try {
            if(charset == null) {
                digest.update(str.getBytes());
            }else {
                digest.update(str.getBytes(charset));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(
                    "System doesn't support your  EncodingException.");

        }
        byte[] bytes = digest.digest();

        return new String(toHex(bytes));
    }

    /**
     * Prints the digest of a fixed sample string when the class is run directly.
     */
    public static void main(String[] args) {
        System.out.println(md5("123456s"));
    }


    /**
     * Each byte yields two chars, high nibble first: the byte 0x3A becomes '3' then 'a'.
     */
    private static char[] toHex(byte[] bytes) {
        final int nbBytes = bytes.length;
        char[] result = new char[2 * nbBytes];

        int j = 0;
        // Masking before the shift keeps the index in 0..15 even for negative bytes: -1 widens to
        // 0xFFFFFFFF, & 0xF0 leaves 0xF0, and >>> 4 gives 15, which is 'f'.
        for (int i = 0; i < nbBytes; i++) {
            // Char for top 4 bits
            result[j++] = HEX_CHARS[(0xF0 & bytes[i]) >>> 4];
            // Bottom 4
            result[j++] = HEX_CHARS[(0x0F & bytes[i])];
        }

        return result;
    }

}
