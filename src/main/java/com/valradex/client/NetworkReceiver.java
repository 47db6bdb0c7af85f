/*
 * Asks MqttService to log in when the screen turns on, or when any other broadcast arrives while
 * Wi-Fi or mobile data is connected. Broadcasts that find neither network connected do nothing.
 */
package com.valradex.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valradex.util.LogUtils;
import com.basic.api.MqttService;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            LogUtils.log("Screen On!");
            startMqttService(context);
            return;
        }
        // Either network type being connected is enough; a null info for a missing radio counts as
        // not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((wifiInfo != null && wifiInfo.isConnected())
                || (dataInfo != null && dataInfo.isConnected())) {
            LogUtils.log("network changed!");
            startMqttService(context);
        }
    }

    private void startMqttService(Context context) {
        Intent service = new Intent(context, MqttService.class);
        // startService delivers this action to the service, starting it first if it is not
        // running.
        service.setAction("com.basic.api.MqttService.action_login");
        context.startService(service);
    }
}
