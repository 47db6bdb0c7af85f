/*
 * Android service that, on each start command, makes sure Global.myHandler exists and then logs
 * the saved operator into XMPP with credentials read from SaveData. It cannot be bound.
 */
package com.ixlaria.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixlaria.biz.MyHandler;
import com.bradeno.common.util.SaveData;
import com.ixlaria.xmpp.MessageApi;
import com.ixlaria.xmpp.domain.Global;

public class ServierA extends Service {
	//登录接口业务类
	private MessageApi api = new MessageApi();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("static-access")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stat();
		System.out.println("登录Xmpp1");
		// The base implementation's return value decides whether the system restarts the service
		// after killing it.
		return super.onStartCommand(intent, 1, startId);
	}
	/**
	 * 开始
	 */
	private void stat(){
		// The handler is built only the first time. Later starts reuse it but still call loginXmpp
		// again.
		if (Global.myHandler == null) {
			System.out.println("登录Xmpp19");
			// Each value falls back to an empty string when the key was never saved.
			Global.myHandler = new MyHandler(this,SaveData.getString("partyid", ""
					+ ""),SaveData.getString("operatorid", "") ,SaveData.getString("passWord", ""));
		}
		api.loginXmpp(ServierA.this, SaveData.getString("operatorid", ""),
				SaveData.getString("passWord", ""));
	}

}
