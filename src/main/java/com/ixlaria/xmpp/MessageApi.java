/*
 * Starts the XMPP service with the operator's credentials and schedules a repeating alarm that
 * broadcasts to UCAlarmReceiver every minute. cancelAlarm and startAlarm build the same
 * PendingIntent: same receiver, same action, request code 0. Because of that, cancel matches
 * exactly what start registered.
 */
package com.ixlaria.xmpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.ixlaria.xmpp.receiver.UCAlarmReceiver;
import com.bradeno.common.transxmpp.XmppService;

public class MessageApi {
	/**
	 * 登录Xmpp
	 */
	public void loginXmpp(Context context,String operatorId,String password) {
		System.out.println("登录Xmpp2");
		//启动service 
		cancelAlarm(context);
		startAlarm(context);
		Intent intent = new Intent(context, XmppService.class);
		Bundle bundle = new Bundle();
		bundle.putString("operatorId", operatorId);
		bundle.putString("password", password);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * 退出登录
	 */
	public void loginOut(Context context) {

	}

	/**
	 * 取消闹钟
	 */
	public void cancelAlarm(Context context) {
		 AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		 Intent intent = new Intent(context, UCAlarmReceiver.class);
		 intent.setAction("tf56.message.alarmMessage");
         int requestCode = 0;
         // The intent, action and request code must match startAlarm's, or cancel would not find
         // the alarm.
         PendingIntent pendIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
         alarmMgr.cancel(pendIntent);
	}
	/**
	 * 设置闹钟
	 */
	public void startAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, UCAlarmReceiver.class);
		intent.setAction("tf56.message.alarmMessage");
		int requestCode = 0;
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long firstime=SystemClock.elapsedRealtime();
		int AlarmManagerType = AlarmManager.ELAPSED_REALTIME_WAKEUP;
		// The first broadcast comes 60 000 ms after now, measured from boot time, and then every
		// 60 000 ms, waking the device if needed.
		firstime += 60*1000;
		int interval = 60*1000;
		alarmMgr.setRepeating(AlarmManagerType,firstime,interval, pendIntent);
	}

}
