/*
 * Exposes the inherited COMMON_KEY as KEY and getAuditImage as read, with the arguments unchanged.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil. */
public class SigningStatus extends AuditImageUtil {

    public static final String KEY = COMMON_KEY;

    public static String read(String key, boolean flag) {
        return getAuditImage(key, flag);
    }
}
