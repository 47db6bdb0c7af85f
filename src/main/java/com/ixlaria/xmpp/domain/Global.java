/*
 * Holds static references shared across the app: the XMPP connection, the database adapter, UI
 * text callbacks, the message handler and the location client. All start null; UCAlarmReceiver
 * creates myHandler and fills locationClient when they are missing.
 */
package com.ixlaria.xmpp.domain;

import com.baidu.location.LocationClient;
import com.ixlaria.activity.NewMain;
import com.bradeno.android.activity.order.OrderFragment;
import com.ixlaria.biz.MyHandler;
import com.ixlaria.xmpp.XmppHandler;
import com.ixlaria.xmpp.dba.DBAdapter;

public class Global {
	// 全局XMPP句柄
	public static XmppHandler xmpphandler = null;
	//数据库操作
	public static DBAdapter dba =null;
	public static NewMain.ShowText showText = null;
	public static OrderFragment.OrderText showTex = null;

	// 消息处理句柄
	public static MyHandler myHandler = null;

	public static LocationClient locationClient = null;
}
