/*
 * Derives an AES key from the MD5 digest of the log key, encrypts the text's UTF-8 bytes, and
 * returns the result as a single Base64 line.
 */
package com.midario.filter;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts one log record with AES under the MD5 of the log key; Base64 without line breaks. */
public class Encryptor {

    public static String encrypt(String text, String key) throws Exception {
        // MD5 always yields 16 bytes, so a key of any length becomes an AES-128 key, and a null
        // key is hashed as an empty one instead of throwing.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
