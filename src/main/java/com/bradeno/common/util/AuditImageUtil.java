/*
 * Turns the three saved document statuses into a state code, and maps that code to a dialog type
 * or to null.
 */
package com.bradeno.common.util;

import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;

/**
 * What the driver's documents (ID card, driving licence, vehicle licence: the saved sfz_status,
 * jsz_status and xsz_status) allow yet, as the car-team entry of the Find screen decides it, and
 * the PublicAuditShellsImgDialog type that stops a feature they don't allow.
 */
public class AuditImageUtil {

    public static final String COMMON_KEY = "audit_common";
    public static final String GOLD_DRIVER_KEY = "audit_gold_driver";

    /**
     * 0: a document is missing, not applied for or sent back; 1: all are handed in, some still
     * in review; 2: one has expired; -1: all approved.
     */
    public static int getAuthState() {
        String[] statuses = {AppPreferences.getString("sfz_status", ""),
                AppPreferences.getString("jsz_status", ""), AppPreferences.getString("xsz_status", "")};
        // Both flags start true and can only turn false, so after the loop each one holds for all
        // three statuses.
        boolean allApproved = true;
        boolean allHandedIn = true;
        for (String status : statuses) {
            // A missing, unapplied or returned document decides the result at once, before any
            // other status is checked.
            if (TextUtils.isEmpty(status) || "未申请".equals(status) || "已退回".equals(status)) {
                return 0;
            }
            allApproved &= "已审核".equals(status);
            allHandedIn &= "未审核".equals(status) || "审核中".equals(status) || "已审核".equals(status);
        }
        // Example: 已审核, 审核中, 已审核 leaves allHandedIn true and allApproved false, giving 1. An
        // expired status makes allHandedIn false, so the expired loop decides instead and gives 2.
        if (allHandedIn && !allApproved) {
            return 1;
        }
        for (String status : statuses) {
            if ("已过期".equals(status)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * The dialog type for a feature (named by key) the documents don't allow yet, or null when
     * they do. The flag is not used.
     */
    public static String getAuditImage(String key, boolean flag) {
        // The result depends only on the saved statuses, not on key. Codes 2 and -1 both fall to
        // default and give null.
        switch (getAuthState()) {
            case 0:
                return "三证认证";
            case 1:
                return "审核中1";
            default:
                return null;
        }
    }
}
