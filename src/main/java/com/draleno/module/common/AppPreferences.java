/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus a key scheme per
 * logged-in party. Every call looks the file up again through AppContext, so AppContext must hold
 * a context before first use. Writes use apply, so they are seen at once in memory and written to
 * disk later.
 */
package com.draleno.module.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.draleno.module.common.base.AppContext;

/**
 * The app's one key-value store. The old store com.bradeno.common.util.SaveData reads and writes
 * the same file, so values saved by either are seen by both.
 */
public class AppPreferences {

    public static final String FILE_NAME = "app_preferences";

    /**
     * The platform keeps one SharedPreferences object per file name, so repeated lookups share its
     * in-memory values.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Wipes the whole file, including anything SaveData stored there.
     */
    public static void clear() {
        prefs().edit().clear().apply();
    }

    /** A key kept apart per logged-in party. */
    public static String partyScopedKey(String key) {
        // Appends the saved partyid: "draft" with partyid 123 becomes "draft_123", and before
        // saveUserInfo has stored one it becomes "draft_".
        return key + "_" + getString("partyid", "");
    }

    public static String userKey(String key) {
        return partyScopedKey(key);
    }

    /** The login data the older screens read through SaveData. */
    public static void saveUserInfo(String userName, String password, String operatorId, String partyId) {
        // One editor and one apply, so the four values are stored together.
        prefs().edit()
                .putString("iphoneAndUserName", userName)
                .putString("passWord", password)
                .putString("operatorid", operatorId)
                .putString("partyid", partyId)
                .apply();
    }
}
