// Stand-in for com.alipay.android.phone.mrpc.core.NetworkUtils from the Alipay SDK jar (not served by
// any registry): the type of the active network as Android's ConnectivityManager numbers it
// (TYPE_MOBILE 0, TYPE_WIFI 1, ...), or -1 when there is none.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
