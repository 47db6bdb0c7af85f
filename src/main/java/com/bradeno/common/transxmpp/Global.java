/*
 * Process-wide static state shared across the app: the XMPP handler, location client, databases
 * and background upload tasks. Most fields start null and are filled on demand by callers such as
 * UCAlarmReceiver, which creates several of them during its alarm handling and replaces cancelled
 * upload tasks; MessageApi sends messages through xmpphandler.
 */
package com.bradeno.common.transxmpp;

import android.os.Handler;

import com.baidu.location.LocationClient;
import com.bradeno.android.AsyncTask.UpdateLocationTask;
import com.bradeno.android.AsyncTask.UploadMessage;
import com.bradeno.android.AsyncTask.Upload_error_log;
import com.bradeno.android.activity.Main;
import com.bradeno.android.activity.findGoods.PersonalPresentation;
import com.bradeno.android.baseAdapter.LoactionUpage;
import com.bradeno.android.dba.ErrorDatabase;
import com.bradeno.android.dba.Trajectory_database;
import com.bradeno.manager.entry.GrabsingleEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * 成员变量 Global project.
 */
public class Global {
	public static LoactionUpage loactionUpage = null;// 轨迹上传线程
	/**
	 * MessageApi's send methods dereference this directly, so it must be set before anything is
	 * sent.
	 */
	public static XmppHandler xmpphandler = null;
	public static LocationClient locationClient = null;// 百度地图
	public static UploadMessage uploadMessage = null;
	public static Main.ShowText showText = null;
	public static Trajectory_database database =null;
	public static ErrorDatabase errorDatabase =null;
	public static Upload_error_log error_log = null;
	public static PersonalPresentation.Gpsloaction gpsloaction = null;
	public static UpdateLocationTask locationTask = null;
	public static Handler handler_jj = null;
	public static Runnable runnabless = null;
	public static Map<String,GrabsingleEntry>goodseaidmap=new HashMap<String,GrabsingleEntry>();	
	public static boolean isqiang =false;
	public static Main.GrabsingleAsy asy = null;
	
}
