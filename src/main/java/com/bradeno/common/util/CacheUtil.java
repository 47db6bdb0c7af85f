/*
 * Renames the audit check: KEY_AUDIT_IMG is COMMON_KEY, and get returns getAuditImage unchanged.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil. */
public class CacheUtil extends AuditImageUtil {

    public static final String KEY_AUDIT_IMG = COMMON_KEY;

    public static String get(String key, boolean flag) {
        return getAuditImage(key, flag);
    }
}
