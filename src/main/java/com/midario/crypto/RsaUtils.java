/*
 * Turns a Base64 X.509 key string into a PublicKey and encrypts bytes with it using PKCS#1 v1.5
 * padding.
 */
package com.midario.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA for the log key: the public key from the manifest (Base64 X.509) encrypts the random log key. */
public class RsaUtils {

    public static PublicKey loadPublicKey(String base64Key) throws Exception {
        // A null or empty key string gives null instead of an exception; malformed Base64 or
        // malformed key bytes throw.
        if (base64Key == null || base64Key.length() == 0) {
            return null;
        }
        byte[] bytes = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits one call to the key size in bytes minus 11, e.g. 245 bytes for a
        // 2048-bit key.
        return cipher.doFinal(data);
    }
}
