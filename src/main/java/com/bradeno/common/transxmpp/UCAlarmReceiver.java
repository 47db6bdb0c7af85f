/*
 * Runs on each broadcast from the repeating alarm set in MessageApi and performs periodic upkeep
 * in a fixed sequence. It starts uploads of error logs and trajectory points when their tables
 * have rows, adjusts or stops the location client by time of day and saved setting, checks and
 * rebuilds the XMPP connection, and starts an information upload once 48 hours have passed. Each
 * step keeps its long-lived objects in Global, so later alarms reuse them instead of creating new
 * ones.
 */
package com.bradeno.common.transxmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.bradeno.android.AsyncTask.StartXMPPThread;
import com.bradeno.android.AsyncTask.UploadMessage;
import com.bradeno.android.AsyncTask.Upload_error_log;
import com.bradeno.android.baseAdapter.LoactionUpage;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dba.ErrorDatabase;
import com.bradeno.android.dba.Trajectory_database;
import com.bradeno.common.biz.CompareDate;
import com.bradeno.common.util.L;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.location.GpsApi;
import com.bradeno.manager.location.MyLocationListener;

import java.util.Calendar;

/**
 * 接收AlarmManager广播
 */
public class UCAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		L.e("循环广播", "==============UCAlarmReceiver=====================");
		upload_error_log(context);//上传错误日志
    	trajectory_database(context);//上传轨迹
    	 gps_Location(context);//上报位置信息
		xmpp(context);//检测xmpp连接
		uploadInformation(context);//定期上传信息
	}
	
	private void xmpp(Context mContext) {
		L.e("xmpp", "开始检查xmpp");
		// The body runs when there is no handler or when isConnected reports true; otherwise this
		// pass does nothing.
		if (Global.xmpphandler == null
				|| Global.xmpphandler.isConnected(mContext)) {
			try {
				// With no handler, the service is started only if operatorid, passWord and partyid
				// are all saved. Global.xmpphandler may still be null afterwards, in which case
				// both branches below are skipped.
				if (Global.xmpphandler == null
						&& StringTools.isnotString(SaveData.getString(
								"operatorid", ""))
						&& StringTools.isnotString(SaveData.getString(
								"passWord", ""))
						&& StringTools.isnotString(SaveData.getString(
								"partyid", ""))) {
					L.e("xmpp", "xmpphandler为空要重新启动xmpp");
					Intent it = new Intent(mContext, XmppService.class);
					mContext.startService(it);
				}

				if (Global.xmpphandler != null
						&& Global.xmpphandler.getXmppConnection() == null) {
					L.e("xmpp", "XMPPConnection为空要重新启动xmpp");
					String operatorId = SaveData.getString("operatorid", "");
					String passWord = SaveData.getString("passWord", "");
					// The saved password is MD5-hashed before it is handed to the new handler and
					// to StartXMPPThread.
					passWord = MD5.md5(passWord);

					Global.xmpphandler = new XmppHandler(
							XmppHelp.getInstance().host,
							XmppHelp.getInstance().port,
							XmppHelp.getInstance().domain, operatorId,
							passWord, mContext);
					if (StringTools.isnotString(operatorId)) {
						new StartXMPPThread().execute(operatorId, passWord);
					}

				} else if (Global.xmpphandler != null) {
					L.e("xmpp", "进入xmpp");
					Global.xmpphandler.startPingProcess();
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	private void gps_Location(Context mContext){
		int hh = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		String isshifengzhong = StringTools.getstring(SaveData.getString(
				"isshifengzhong", ""));
		// HOUR_OF_DAY runs from 0 to 23, so only hours 0 to 4 combined with isshifengzhong equal
		// to 2 reach the stop branch at the end.
		if (hh >= 5 && hh <= 23 || !isshifengzhong.equals("2")) {
			if (Global.locationClient == null) {
				Global.locationClient = new LocationClient(mContext);
				MyLocationListener mMyLocationListener = new MyLocationListener(
						mContext);
				Global.locationClient.registerLocationListener(mMyLocationListener);
					// The span passed is 10000 ms for setting 1 and 600000 ms otherwise.
					if (isshifengzhong.equals("1")) {
						GpsApi.InitLocation(10000);
					} else if (isshifengzhong.equals("2")) {
						GpsApi.InitLocation(1000 * 60 * 10);
					} else {
						GpsApi.InitLocation(1000 * 60 * 10);
					}
			} else if (!Global.locationClient.isStarted()) {
				Global.locationClient.requestLocation();
					if (isshifengzhong.equals("1")) {
						GpsApi.InitLocation(10000);
					} else if (isshifengzhong.equals("2")) {
						GpsApi.InitLocation(1000 * 60 * 10);
					} else {
						GpsApi.InitLocation(1000 * 60 * 10);
					}
			} else {
				// A running client whose scan span no longer matches the setting is stopped and
				// reinitialised; for example, span 600000 with setting 1 becomes 10000.
				if (isshifengzhong.equals("1")) {
					if (Global.locationClient.getLocOption().getScanSpan() != 10000) {
						Global.locationClient.stop();
						GpsApi.InitLocation(10000);
					}
				} else {
					if (Global.locationClient.getLocOption().getScanSpan() != 1000 * 60 * 10) {
						Global.locationClient.stop();
						GpsApi.InitLocation(1000 * 60 * 10);
					}
				}
			}
		} else {
			Log.i("AlarmReceiver", "早上五点到晚上23点才上报");
			if (Global.locationClient != null
					&& Global.locationClient.isStarted())
				Global.locationClient.stop();
		}
	}
//上传错误日志
	private void upload_error_log(Context context){
		try {
			// The database is opened once with the application context and reused on later alarms.
			if (Global.errorDatabase == null) {
				Global.errorDatabase = new ErrorDatabase(ChApplication.getContext());
				Global.errorDatabase.open();
			}

			int y = Global.errorDatabase.geterrorall();// 表里内容大于0
			if (y > 0) {
				// A new upload starts only when none exists or the previous one was cancelled; an
				// existing uncancelled task is left in place.
				if (Global.error_log == null) {
					Global.error_log = new Upload_error_log();
					Global.error_log.execute();
				} else {
					if (Global.error_log.isCancelled()) {
						Global.error_log = null;
						Global.error_log = new Upload_error_log();
						Global.error_log.execute();
					}
				}
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}//上报轨迹
	private void trajectory_database(Context mContext){
		try {
			if (Global.database == null) {
				Global.database = new Trajectory_database(mContext);
				Global.database.open();
			}
			int y = Global.database.getall();
			if (y > 0) {
				// This follows the same rule as the error-log upload; exceptions other than
				// IllegalStateException are swallowed without logging.
				if (Global.loactionUpage == null) {
					Global.loactionUpage = new LoactionUpage(mContext);
					Global.loactionUpage.execute();
				} else {
					if (Global.loactionUpage.isCancelled()) {
						Global.loactionUpage = null;
						Global.loactionUpage = new LoactionUpage(mContext);
						Global.loactionUpage.execute();
					}
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}//每隔48小时上传信息
	public void uploadInformation(Context mContext)
	{
		try {
			// The first run only records the current day as the starting point; later runs compare
			// against it.
			String time1 = CompareDate.getDay();
			if (!StringTools.isnotString(SaveData.getString(
					"uploadInformationTime", ""))) {
				SaveData.putString("uploadInformationTime", time1);
			} else {
				String time2 = SaveData.getString("uploadInformationTime", "");
				double x = CompareDate.additionSubtraction(time1, time2);
				// The difference is divided by 1000 and then 3600, so 172800000 gives 48 and
				// starts the upload, while 169200000 gives 47 and waits.
				int hours = (int) x / 1000 / 3600;
				if (hours >= 48) {
					// As with the other uploads, a running uncancelled task is kept and a
					// cancelled one is replaced.
					if (Global.uploadMessage != null) {
						if (!Global.uploadMessage.isCancelled())// 线程运行中
						{
						} else {
							Global.uploadMessage = null;
							Global.uploadMessage = new UploadMessage(
									mContext);
							Global.uploadMessage.execute();
						}

					} else {
						Global.uploadMessage = new UploadMessage(
								mContext);
						Global.uploadMessage.execute();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
