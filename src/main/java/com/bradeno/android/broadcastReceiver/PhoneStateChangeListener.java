/*
 * Logs mobile data connection state changes and logs in to XMPP again when the state becomes
 * DATA_CONNECTED. It uses the saved operator id and the MD5 hash of the saved password, the same
 * as ConnectivityReceiver does on network changes.
 */
package com.bradeno.android.broadcastReceiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bradeno.android.AsyncTask.StartXMPPThread;
import com.bradeno.android.service.BackUpServices;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;

public class PhoneStateChangeListener extends PhoneStateListener {

	private static final String TAG = "PhoneStateChangeListener";

	private final BackUpServices locationservice;

	public PhoneStateChangeListener(final BackUpServices locationservice) {
		this.locationservice = locationservice;
	}

	@Override
	public void onDataConnectionStateChanged(final int state) {
		super.onDataConnectionStateChanged(state);
		Log.d(TAG, "onDataConnectionStateChanged()...");
		Log.d(TAG, "Data Connection State = " + getState(state));

		// Only DATA_CONNECTED starts the login; disconnecting, connecting and suspended states are
		// just logged.
		if (state == TelephonyManager.DATA_CONNECTED) {

			String operatorId = SaveData.getString("operatorid", "");
			String password = MD5.md5(SaveData.getString("passWord", ""));
			new StartXMPPThread().execute(operatorId, password);
		}
	}

	/**
	 * Turns a TelephonyManager data state constant into a name for the log, with DATA_<UNKNOWN>
	 * for any other value.
	 */
	private String getState(final int state) {
		final String s;
		switch (state) {
			case TelephonyManager.DATA_DISCONNECTED:
				s = "DATA_DISCONNECTED";
				break;
			case TelephonyManager.DATA_CONNECTING:
				s = "DATA_CONNECTING";
				break;
			case TelephonyManager.DATA_CONNECTED:
				s = "DATA_CONNECTED";
				break;
			case TelephonyManager.DATA_SUSPENDED:
				s = "DATA_SUSPENDED";
				break;
			default:
				s = "DATA_<UNKNOWN>";
				break;
		}
		return s;
	}
}
