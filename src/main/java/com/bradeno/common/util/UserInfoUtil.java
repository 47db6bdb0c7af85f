/*
 * Renames the inherited GOLD_DRIVER_KEY, getAuditImage and getAuthState, and borrows
 * PublicAuditHelper's default prompt for the wallet, which may be null.
 */
package com.bradeno.common.util;

/** The document check of AuditImageUtil under the Me tab's names. */
public class UserInfoUtil extends AuditImageUtil {

    public static final String GOLD_DRIVER = GOLD_DRIVER_KEY;

    public static String getAuditTip(String key, boolean flag) {
        return getAuditImage(key, flag);
    }

    public static String getWalletAuditTip() {
        return PublicAuditHelper.getDefaultShellsImage();
    }

    public static int getApproveStatus() {
        return getAuthState();
    }
}
