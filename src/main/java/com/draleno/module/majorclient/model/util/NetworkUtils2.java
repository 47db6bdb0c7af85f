/*
 * Static checks on the device's active network through ConnectivityManager: whether it is
 * connected, and whether its type is Wi-Fi or mobile. Each check returns false when the service or
 * the active network is missing.
 */
package com.draleno.module.majorclient.model.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
    /**
     * Throwing in the private constructor stops instantiation even when the constructor is reached
     * through reflection.
     */
    private NetworkUtils2() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo info = mgr.getActiveNetworkInfo();
            // Both isConnected and the CONNECTED state are required, so a network that is still
            // connecting returns false.
            return info != null && info.isConnected()
                    && info.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }
    /**
     * Check if the active network is a Wifi network
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null)
            return false;
        // Only the active network's type is compared, without checking whether it is connected, so
        // a Wi-Fi network that is not active gives false.
        return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * Check if the active network is a mobile network
     */
    public static boolean isMobile(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null)
            return false;
        // Same shape as isWifi, comparing against TYPE_MOBILE instead.
        return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
    }

}
