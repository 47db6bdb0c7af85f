package com.bradeno.common.util;

import android.content.Context;

/** Ends the session and opens the start screen, which leads to the login (SaveData.cleanShared). */
public class LoginUtil {

    public static void logoutAndGoToLogin(Context context, String message) {
        SaveData.cleanShared(context, message);
    }
}
