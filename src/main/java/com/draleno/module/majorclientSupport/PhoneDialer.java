/*
 * Starts a direct call, and when the platform refuses it with a SecurityException, starts the
 * dialer with the same number instead. The other methods only forward here.
 */
package com.draleno.module.majorclientSupport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Calls a number, or opens the dialer with it where the app may not call. */
public class PhoneDialer {

    public static void callPhone(Context context, String number) {
        try {
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
        } catch (SecurityException e) {
            // ACTION_DIAL needs no call permission, so it opens the dialer with the number filled
            // in.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }
    }

    public static void call(Context context, String number) {
        callPhone(context, number);
    }

    /** Calls the number, or shows the tip when there is none. */
    public static void callPhoneWithTip(Context context, String number, String tip) {
        // A null or empty number shows the tip instead.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast(tip);
        } else {
            callPhone(context, number);
        }
    }
}
