/*
 * Context-taking forms of the AppPreferences calls that forward only the key and the value.
 */
package com.bradeno.common.util;

import android.content.Context;

import com.draleno.module.common.AppPreferences;

/** The app's key-value store (AppPreferences) under the older name. */
public class PreferencesUtils {

    public static long getLong(Context context, String key) {
        // A missing key reads as -1, so a missing key can't be told apart from a stored -1.
        return AppPreferences.getLong(key, -1);
    }

    public static void putLong(Context context, String key, long value) {
        AppPreferences.putLong(key, value);
    }

    public static void removeSharedPreferenceByKey(Context context, String key) {
        AppPreferences.remove(key);
    }
}
