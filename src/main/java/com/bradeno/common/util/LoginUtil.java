/*
 * Passes the context and message straight to AppUtil2.logoutAndGoToLogin and adds no logic of its
 * own.
 */
package com.bradeno.common.util;

import android.content.Context;

/** Ends the session and opens the login (AppUtil2.logoutAndGoToLogin). */
public class LoginUtil {

    public static void logoutAndGoToLogin(Context context, String message) {
        AppUtil2.logoutAndGoToLogin(context, message);
    }
}
