/*
 * Restores background work from saved login data when a broadcast arrives. It creates the shared
 * location client once, registers a listener, and sets the reporting interval. When party id,
 * operator id and password are all saved, it starts BackUpServices.
 */
package com.bradeno.android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.bradeno.android.service.BackUpServices;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.transxmpp.MessageApi;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;
import com.bradeno.manager.location.GpsApi;
import com.bradeno.manager.location.MyLocationListener;

public class BootUpReceiver extends BroadcastReceiver {

	private static final String TAG = "BootUpReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		new MessageApi();
		String partyid = SaveData.getString("partyid", "");
		String operatorid = SaveData.getString("operatorid", "");
		String password = SaveData.getString("passWord", "");
		try {
			// Hashing is skipped for an empty password, so the emptiness check below still sees it
			// as missing. If hashing throws, the raw non-empty value is kept.
			if (!TextUtils.isEmpty(password)) {
				password = MD5.md5(password);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// 声明LocationClient类
		if (Global.locationClient == null) {
			Global.locationClient = new LocationClient(context);
			// 注册监听
			MyLocationListener mMyLocationListener = new MyLocationListener(
					context);
			Global.locationClient.registerLocationListener(mMyLocationListener);
			// 根据上报位置时间间隔，启动定位策略
			if (SaveData.getString("isshifengzhong", "").equals("1")) {
				// The value "1" gives a 10-second interval (10 * 1000 ms). Both other branches use
				// 10 minutes (10 * 60 * 1000 ms).
				GpsApi.InitLocation(10 * 1000);
			} else if (SaveData.getString("isshifengzhong", "")
					.equals("2")) {
				GpsApi.InitLocation(10 * 60 * 1000);
			} else {
				GpsApi.InitLocation(10 * 60 * 1000);
			}
		}

		if (!TextUtils.isEmpty(partyid)
				&& !TextUtils.isEmpty(operatorid)
				&& !TextUtils.isEmpty(password)) {
			Intent se = new Intent(context, BackUpServices.class);
			context.startService(se);
		}
	}
}
