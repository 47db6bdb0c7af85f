/*
 * Fills a wallet intent with the driver's values from AppPreferences plus fixed keys, type and app
 * id, and starts WalletMainActivity for a result.
 */
package com.h.wallet;

import android.app.Activity;
import android.content.Intent;

import com.draleno.module.common.AppPreferences;

import tf56.wallet.ui.WalletMainActivity;

/**
 * Opens the wallet SDK (tf56.wallet) for the logged-in driver.
 */
public class WalletLauncher {

    /**
     * Opens the wallet's top-up page (action "deposit"); the result comes back to the caller
     * under requestCode.
     */
    public static void depositForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WalletMainActivity.class);
        intent.putExtra(WalletMainActivity.TAG_ActionType, WalletMainActivity.TAG_ACTION_DEPOSIT);
        // Each missing preference is sent as an empty string rather than left out.
        intent.putExtra("partyId", AppPreferences.getString("partyid", ""));
        intent.putExtra("mobileNumber", AppPreferences.getString("mobilenumber", ""));
        intent.putExtra("app_stoken", AppPreferences.getString("app_stoken", ""));
        intent.putExtra("realName", AppPreferences.getString("realname", ""));
        intent.putExtra("accountNumber", AppPreferences.getString("accountNumber", ""));
        intent.putExtra("partyType", "个人");
        // partyName reuses the stored real name, the same value that is sent as realName.
        intent.putExtra("partyName", AppPreferences.getString("realname", ""));
        intent.putExtra("pay_key", "YOUR_WALLET_PAY_KEY");
        intent.putExtra("consume_pay_key", "YOUR_WALLET_CONSUME_PAY_KEY");
        intent.putExtra("appId", "1001002");
        intent.putExtra("debug", false);
        // The caller's onActivityResult receives the outcome under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
