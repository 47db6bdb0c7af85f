/*
 * Renames the audit check: AUDIT_KEY is COMMON_KEY, and get returns getAuditImage unchanged.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil. */
public class DataCache extends AuditImageUtil {

    public static final String AUDIT_KEY = COMMON_KEY;

    public static String get(String key, boolean flag) {
        return getAuditImage(key, flag);
    }
}
