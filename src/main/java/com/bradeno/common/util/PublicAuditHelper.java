/*
 * Gives the inherited audit lookup its own name and picks a fixed prompt from getAuthState.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil; the default form names the feature in its prompt. */
public class PublicAuditHelper extends AuditImageUtil {

    public static final String goldenBeanKey = "audit_golden_bean";

    public static String getShellsImage(String key, boolean flag) {
        return getAuditImage(key, flag);
    }

    public static String getDefaultShellsImage() {
        switch (getAuthState()) {
            case 0:
                return "认证邀请";
            case 1:
                return "审核中1";
            // Any state other than 0 or 1 yields null, so callers must handle the case of no
            // prompt.
            default:
                return null;
        }
    }
}
