/*
 * Handles the one-minute alarm broadcast. It first makes sure a global MyHandler exists and may
 * run a registration task. For the alarm action it then manages the location client and starts an
 * XMPP ping check. Between hours 5 and 23, location is started or its scan span matched to the
 * "isshifengzhong" setting; at other hours location is stopped and the saved coordinates cleared.
 */
package com.ixlaria.xmpp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.ixlaria.AsyncTask.RegistrationAsyncTask;
import com.ixlaria.biz.MyHandler;
import com.ixlaria.biz.Phone_asy;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.gpsclass.domain.GpsApi;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.ixlaria.xmpp.domain.Global;

import java.util.Calendar;

public class UCAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Built from saved credentials when missing, so forwarded XMPP messages have a target.
		if (Global.myHandler == null) {
			Global.myHandler = new MyHandler(context,SaveData.getString("partyid", ""),
					SaveData.getString("operatorid", ""),
					SaveData.getString("passWord", ""));
		}
		String action = intent.getAction();
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// This runs for any action, whenever isqiandan is true and grab_singles is not empty.
		if(PublicParameter.isqiandan&&ChApplication.getApplication().grab_singles.size()>0){//抢单是否开始
			RegistrationAsyncTask asyncTasks=new RegistrationAsyncTask();
			Phone_asy asy = new Phone_asy(context, null);
			asyncTasks.init(asy);
			asyncTasks.execute("");
		}
		
		if (action != null && action.equals("tf56.message.alarmMessage")) {
			// Hours 5 to 23 inclusive count as active: at 04:59 hour is 4 and location stops, and
			// at 05:00 it starts.
			if ((hour >= 5 && hour <= 23)) {
					if (Global.locationClient == null) {// 检查是否启动过
						Global.locationClient = ChApplication.getApplication().mLocationClient;// 取应用的定位客户端
						// Setting "1" gives a span of 10000 and "2" gives 600000. Any other value
						// skips InitLocation and starts with the existing option.
						if(SaveData.getString("isshifengzhong","").equals("1")){
							GpsApi.InitLocation(10000);
						}else if(SaveData.getString("isshifengzhong","").equals("2")){
							GpsApi.InitLocation(600000);
						}
						Global.locationClient.start();
					} else {
						if(!Global.locationClient.isStarted()){//检查是否进入过
							if(SaveData.getString("isshifengzhong","").equals("1")){
								GpsApi.InitLocation(10000);
							}else if(SaveData.getString("isshifengzhong","").equals("2")){
								GpsApi.InitLocation(600000);
							}
							Global.locationClient.start();
						}else{
							// While running, "1" needs span 10000 and any other value, including
							// empty, needs 600000. On a mismatch the client is stopped and
							// re-initialised, and the next alarm finds it stopped and starts it.
							if(SaveData.getString("isshifengzhong","").equals("1")){
								if(Global.locationClient.getLocOption().getScanSpan()!=10000){
									Global.locationClient.stop();
									GpsApi.InitLocation(10000);
								}
							}else{
								if(Global.locationClient.getLocOption().getScanSpan()!=600000){
									Global.locationClient.stop();
									GpsApi.InitLocation(600000);
								}
							}
						}
					}
			} else {
				Log.i("AlarmReceiver", "早上八点到晚上八点才上报");
				// The saved longitude and latitude are cleared only if the client was running.
				if (Global.locationClient != null&&Global.locationClient.isStarted()) {
					Global.locationClient.stop();
					SaveData.putString("g_longitude", "");
					SaveData.putString("latitude", "");
				}
			}

			if (Global.xmpphandler != null) {
				// A ping thread is started each minute only while a network is available.
				if (Global.xmpphandler.isConnected(context)) {
					try {
						if (Global.xmpphandler != null) {
							Global.xmpphandler.startPingProcess();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
