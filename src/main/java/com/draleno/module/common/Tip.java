/*
 * Maps a flag's key to partyScopedKey's key for the logged-in party.
 */
package com.draleno.module.common;

/** The red-dot flags of the messages, kept per logged-in party (AppPreferences). */
public class Tip extends AppPreferences {

    public static String getKey(String key) {
        return partyScopedKey(key);
    }
}
