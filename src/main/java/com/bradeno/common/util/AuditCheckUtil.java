/*
 * Renames the audit check: DRIVER is COMMON_KEY, and getAuditResult returns getAuditImage
 * unchanged.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil. */
public class AuditCheckUtil extends AuditImageUtil {

    public static final String DRIVER = COMMON_KEY;

    public static String getAuditResult(String key, boolean flag) {
        return getAuditImage(key, flag);
    }
}
