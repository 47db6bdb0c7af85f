/*
 * getString and putString forward unchanged to AppPreferences, and cleanShared writes through the
 * same calls before restarting the app's screens.
 */
package com.bradeno.common.util;

import android.content.Context;
import android.content.Intent;

import com.draleno.module.common.AppPreferences;

/**
 * The older screens' name for the app's key-value store: it reads and writes the same file as
 * AppPreferences.
 */
public class SaveData {

    public static String getString(String key, String defValue) {
        return AppPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        AppPreferences.putString(key, value);
    }

    /**
     * The login is no longer valid: forgets it, tells the user why and opens the app's start
     * screen, which leads to the login.
     */
    public static void cleanShared(Context context, String msg) {
        // The token and password are overwritten with empty strings rather than removed, so
        // readers that pass a default get the empty value instead.
        AppPreferences.putString("app_stoken", "");
        AppPreferences.putString("passWord", "");
        ToastShow.show(msg);
        // This is null when the package has no launcher activity, and then nothing is opened.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the
            // existing back stack so the old screens can't be returned to.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
