/*
 * Checks permissions against the held context through ContextCompat.checkSelfPermission.
 */
package com.draleno.module.majorclientSupport;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Tells whether the app holds permissions. */
public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean anyPermissionDenied(String... permissions) {
        // Stops at the first permission not granted and returns true, so true means at least one
        // is missing; an empty list returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
