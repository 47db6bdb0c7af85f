/*
 * Delegates to requestAgain, which repeats the screen's last request or asks for the start
 * permissions.
 */
package com.draleno.module.common.permission;

import android.app.Activity;

/** Asks again for the permissions the screen asked for last. */
public class PermissionHelper {

    public void requestPermissions(Activity activity) {
        PermissionManager.requestAgain(activity);
    }
}
