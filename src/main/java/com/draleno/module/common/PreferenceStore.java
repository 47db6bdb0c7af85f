package com.draleno.module.common;

/** The app's key-value store (AppPreferences) under another name. */
public class PreferenceStore extends AppPreferences {
}
