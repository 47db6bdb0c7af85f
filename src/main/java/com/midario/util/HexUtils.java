/*
 * Writes each byte as two lower-case hex digits, high nibble first, so n bytes give 2n characters.
 */
package com.midario.util;

/** Lower-case hex of bytes. */
public class HexUtils {

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf undoes sign extension: byte -1 gives f and f.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
