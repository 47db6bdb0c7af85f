// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.Unicorn (not served by any
// registry). The service needs the SDK's init and its servers, which nothing here has: it is never
// available, so the service screens are not opened and user info is not taken.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    public static boolean isServiceAvailable() {
        return false;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    /**
     * Does nothing in this stub, whereas the Qiyu SDK turns its notifications for new service
     * messages on or off.
     */
    public static void toggleNotification(boolean on) {
    }
}
