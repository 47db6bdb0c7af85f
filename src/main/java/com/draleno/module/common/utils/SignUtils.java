/*
 * Builds a request signature from a parameter map in one static call that keeps no state: the
 * values are joined in sorted key order, the key is appended, and the MD5 digest of the UTF-8
 * bytes is written as hex.
 */
package com.draleno.module.common.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures: the values of the parameters in the order of their names (the "sign"
 * parameter left out), then the key, hashed with MD5, as upper-case hex.
 */
public class SignUtils {

    public static final String signKey = "YOUR_SIGN_KEY";
    /**
     * Same value as signKey under a second name.
     */
    public static final String SIGN_KEY = signKey;

    public static String sign(Map<String, ?> params, String key) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts by key, so the caller's map order does not matter: {b=2,
        // a=1} with key K hashes "12K"; values join with no separator, and a null key makes the
        // copy throw NullPointerException.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                // A null value adds nothing, so null and an empty string sign alike; other values
                // are appended through their toString.
                sb.append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        sb.append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // Each byte becomes two upper-case hex digits, so the result is always 32
                // characters long.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
