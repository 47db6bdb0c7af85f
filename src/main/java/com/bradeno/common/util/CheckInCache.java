/*
 * Renames the audit check: IMAGE_KEY is COMMON_KEY, and getCachedValue returns getAuditImage
 * unchanged.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil. */
public class CheckInCache extends AuditImageUtil {

    public static final String IMAGE_KEY = COMMON_KEY;

    public static String getCachedValue(String key, boolean flag) {
        return getAuditImage(key, flag);
    }
}
