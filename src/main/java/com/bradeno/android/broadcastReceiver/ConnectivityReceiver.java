/*
 * Reacts to connectivity broadcasts for BackUpServices. When the active network is connected, it
 * logs in to XMPP again with the saved operator id and MD5 password, but only if a handler already
 * exists. It then calls the service's stat method whether or not a handler exists.
 */
package com.bradeno.android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.bradeno.android.AsyncTask.StartXMPPThread;
import com.bradeno.android.service.BackUpServices;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;

public class ConnectivityReceiver extends BroadcastReceiver {
	private static final String TAG = "PhoneStateChangeListener";
	private final BackUpServices locationservice;

	/**
	 * Because the only constructor takes the service, this receiver has to be registered in code;
	 * a receiver declared in the manifest needs a no-argument constructor.
	 */
	public ConnectivityReceiver(final BackUpServices locationservice) {
		this.locationservice = locationservice;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.i(TAG, "ConnectivityReceiver.onReceive()...");
		final String action = intent.getAction();
		Log.i(TAG, "action=" + action);
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active; that case only logs.
		final NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo != null) {
			Log.i(TAG, "Network Type  = " + networkInfo.getTypeName());
			Log.i(TAG, "Network State = " + networkInfo.getState());
			if (networkInfo.isConnected()) {
				Log.i(TAG, "Network connected");
				if (Global.xmpphandler != null) {
					String operatorId = SaveData.getString("operatorid", "");
					// Unlike BootUpReceiver, this hashes the saved password even when it is empty.
					String password = MD5.md5(SaveData.getString("passWord", ""));
					new StartXMPPThread().execute(operatorId, password);
				}
				locationservice.stat();
			}
		} else {
			Log.i(TAG, "Network unavailable");
		}
	}
}
