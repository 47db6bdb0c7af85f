/*
 * Renames the inherited getAuditImage as read and the shared COMMON_KEY as AUDIT_INFO_KEY.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil. */
public class LocalStore extends AuditImageUtil {

    public static final String AUDIT_INFO_KEY = COMMON_KEY;

    public static String read(String key, boolean flag) {
        return getAuditImage(key, flag);
    }
}
