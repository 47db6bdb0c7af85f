/*
 * Process-wide static references shared by the app: the XMPP connection, the database adapter, the
 * location client and the handlers. Any component can reach them without having them passed in.
 */
package com.ixlaria.message.domain;

import android.os.Handler;

import com.baidu.location.LocationClient;
import com.ixlaria.activity.FindGood;
import com.ixlaria.biz.MyHandler;
import com.ixlaria.dba.DBAdapter;
import com.ixlaria.message.XmppHandler;

public class Global {
	/**
	 * Starts as null until another component assigns it, so readers must check for null before
	 * use.
	 */
	public static XmppHandler xmpphandler = null;
	public static DBAdapter dba = null;
	//拍照
	public static int COPY_IMAGE_COMPLATE = 1;
	
	//验证线程
	public static FindGood.Runnabless runnabless;
	// 处理登录接口的handler
	public static MyHandler myHandler;
	public static LocationClient locationClient = null;
	public static Handler handler_jj;
}
