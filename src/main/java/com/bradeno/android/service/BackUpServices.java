/*
 * A started service that logs in to XMPP with the saved operator id and password each time it is
 * started. While it lives, it also listens for connectivity broadcasts and data-connection
 * changes. The receiver and the phone listener are created in onCreate and removed in onDestroy,
 * so they exist once per service instance however often it is started.
 */
package com.bradeno.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bradeno.android.broadcastReceiver.ConnectivityReceiver;
import com.bradeno.android.broadcastReceiver.PhoneStateChangeListener;
import com.bradeno.common.transxmpp.MessageApi;
import com.bradeno.common.util.SaveData;

/**
 * 后台服务：登录 Xmpp，网络恢复时重新登录
 */
public class BackUpServices extends Service {
	//登录接口业务类
	private MessageApi api = new MessageApi();
	private ConnectivityReceiver connectivityReceiver;
	private PhoneStateChangeListener phoneStateListener;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connectivityReceiver = new ConnectivityReceiver(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		phoneStateListener = new PhoneStateChangeListener(this);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start command, so each start repeats the XMPP login.
		stat();
		return super.onStartCommand(intent, 1, startId);
	}

	@Override
	public void onDestroy() {
		// Undoes both registrations made in onCreate.
		unregisterReceiver(connectivityReceiver);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * 开始
	 */
	public void stat() {
		// Missing saved values fall back to empty strings.
		api.loginXmpp(BackUpServices.this, SaveData.getString("operatorid", ""),
				SaveData.getString("passWord", ""));
	}
}
