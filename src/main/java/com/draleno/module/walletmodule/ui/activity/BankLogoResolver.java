/*
 * Maps a Chinese bank name to a logo resource id from WalletResources.BankLogoIds by exact,
 * case-sensitive string comparison against a fixed list of thirteen names, returning -1 for any
 * other name.
 */
package com.draleno.module.walletmodule.ui.activity;

import com.draleno.module.walletmodule.WalletResources;

public class BankLogoResolver {

    /**
     * bankName must not be null, because equals is called on it directly. Only an exact match
     * counts, so a name with a trailing space or a shortened form falls through every branch.
     */
    public static int getBankLogoIndex(String bankName) {
        // -1 is the result whenever no branch matches, so callers can tell an unknown bank apart
        // from a real resource id.
        int retLogoIndex = -1;

        if (bankName.equals("中国银行")) {
            retLogoIndex = WalletResources.BankLogoIds.chinaw;
        } else if (bankName.equals("中国工商银行")) {
            retLogoIndex = WalletResources.BankLogoIds.gongshangw;
        } else if (bankName.equals("中国建设银行")) {
            retLogoIndex = WalletResources.BankLogoIds.jianshew;
        } else if (bankName.equals("中国农业银行")) {
            retLogoIndex = WalletResources.BankLogoIds.nongyew;
        } else if (bankName.equals("中国光大银行")) {
            retLogoIndex = WalletResources.BankLogoIds.guangdaw;
        } else if (bankName.equals("交通银行")) {
            retLogoIndex = WalletResources.BankLogoIds.jiaotongw;
        } else if (bankName.equals("中国民生银行")) {
            retLogoIndex = WalletResources.BankLogoIds.minshengw;
        } else if (bankName.equals("中国邮政储蓄银行")) {
            retLogoIndex = WalletResources.BankLogoIds.youzhengw;
        } else if (bankName.equals("广发银行")) {
            retLogoIndex = WalletResources.BankLogoIds.guangfaw;
        } else if (bankName.equals("农村信用合作社")) {
            retLogoIndex = WalletResources.BankLogoIds.nongcunw;
        } else if (bankName.equals("华夏银行")) {
            retLogoIndex = WalletResources.BankLogoIds.huaxiaw;
        } else if (bankName.equals("中信银行")) {
            retLogoIndex = WalletResources.BankLogoIds.zhongxinw;
        } else if (bankName.equals("招商银行")) {
            retLogoIndex = WalletResources.BankLogoIds.zhaoshangw;
        }

        return retLogoIndex;
    }

}
