/*
 * Builds the signing string from a sorted copy of the map and hashes it, so the caller's map is
 * only read and never reordered.
 */
package com.draleno.module.majorclientSupport;

import com.draleno.module.majorclient.model.util.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signatures of the login requests: "name=value" of every parameter in the order of the names,
 * joined by "&", hashed with MD5 (Md5Utils), as upper-case hex. The caller puts its secret
 * (dog_sk) into the map before signing and takes it out after.
 */
public class SignUtils {

    public static String md5Sign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // Keys sort in String order, with upper-case before lower-case, so {b=2, a=1} signs
        // "a=1&b=2".
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value signs as "name=".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return Md5Utils.md5WithCharset(sb.toString(), "utf-8").toUpperCase();
    }
}
