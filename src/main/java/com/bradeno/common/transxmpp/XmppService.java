/*
 * Service that rebuilds Global.xmpphandler from saved credentials on every start command. It
 * starts a StartXMPPThread login only when an operator id exists and PublicParameter.whetherLogIn
 * is set. Returning START_REDELIVER_INTENT asks the system to restart it and redeliver the intent
 * if it is killed. Binding returns null.
 */
package com.bradeno.common.transxmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradeno.android.AsyncTask.StartXMPPThread;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;

public class XmppService extends Service {
	public static String domain = "im.messaging.example";
	public static String mucdomain = "conference.im.messaging.example";
	private String operatorId;
	private String password;
	private String host = InterfaceAddress.host;
	private int port = InterfaceAddress.port;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		operatorId = SaveData.getString("operatorid", "");
		password = MD5.md5(SaveData.getString("passWord", ""));
		Global.xmpphandler = new XmppHandler(host, port, domain, operatorId,password,this);
		
		if (StringTools.isnotString(operatorId) && PublicParameter.whetherLogIn) {
			// Cleared before the login starts, so further start commands rebuild the handler but
			// launch no second login until the flag is set again.
			PublicParameter.whetherLogIn = false;
			new StartXMPPThread().execute(new String[] { operatorId, password });
		}
		
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
