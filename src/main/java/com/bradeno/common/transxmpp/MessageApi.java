/*
 * Front end for the XMPP message store and connection. The query methods open the shared
 * XMPPDatabase instance and delegate to it. The send methods build a Message addressed with the
 * domains from XmppHelp and pass it to Global.xmpphandler. Login and logout manage a repeating
 * one-minute alarm that wakes UCAlarmReceiver to keep the connection checked.
 */
package com.bradeno.common.transxmpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.evdalix.xmpp.entity.Message;

import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dba.XMPPDatabase;

import java.util.List;

public class MessageApi {

	public int getMessageUnreadNumber(String operatorId) {
		// open() is called before every query, so each method works whether or not the database
		// was opened earlier.
		XMPPDatabase.getInstance(ChApplication.getApplication()).open();
		return XMPPDatabase.getInstance(ChApplication.getApplication()).getUnRecordCount(operatorId);
	}
	
	public List<RecordInfo> getAllMessageList(String operatorId,int currentPage,int pageSize,boolean is) {
		XMPPDatabase.getInstance(ChApplication.getApplication()).open();
		return XMPPDatabase.getInstance(ChApplication.getApplication()).getAllRecordList(operatorId,currentPage,pageSize,is);
	}
	
	public RecordInfo getMessageContent(int msgId) {
		XMPPDatabase.getInstance(ChApplication.getApplication()).open();
		return XMPPDatabase.getInstance(ChApplication.getApplication()).getRecord(msgId);
	}
	public boolean setMessageMarkRead(int msgId) {
		XMPPDatabase.getInstance(ChApplication.getApplication()).open();
		return XMPPDatabase.getInstance(ChApplication.getApplication()).changeRecord(msgId);
	}
	


	public void loginXmpp(Context mContext, String operatorId, String password) {
	       //开启xmpp心跳线程
		cancelAlarm(mContext);
		startAlarm(mContext);
		Intent it=new Intent(mContext,XmppService.class);
		mContext.startService(it);
	}
	
	public void loginOut(Context mContext) {
		cancelAlarm(mContext);
		XmppHelp.getInstance().loginOut();
	}
	
	public void sendGroupMessage(String from,String to,String content) {
		// Group messages go to the room address at mucdomain, while personal ones go to the user
		// domain; both need Global.xmpphandler to be non-null, or a NullPointerException is
		// thrown.
		Message message =new Message(to+"@"+XmppHelp.getInstance().mucdomain, 300);
		message.setFrom(from+"@"+XmppHelp.getInstance().domain);
		message.setMessageType(6);
		message.setBody(content);
		Global.xmpphandler.transferMessage(message);
	}
	public void sendPersonalMessage(String from,String to,String content) {
		Message message =new Message(to+"@"+XmppHelp.getInstance().domain, 200);
		message.setFrom(from+"@"+XmppHelp.getInstance().domain);
		message.setMessageType(6);
		message.setBody(content);
		Global.xmpphandler.transferMessage(message);
	}
	public void clearMessage(String operatorid){
		XMPPDatabase.getInstance(ChApplication.getApplication()).open();
		XMPPDatabase.getInstance(ChApplication.getApplication()).deleteRecord(operatorid);
	}
	public void cancelAlarm(Context mContext){
    	 AlarmManager alarmMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);  
         // The component, action and request code 0 must match startAlarm exactly, since
         // AlarmManager only cancels a PendingIntent equal to the one it registered.
         Intent intent = new Intent(mContext, UCAlarmReceiver.class); 
         intent.setAction("tf56.message.alarmMessage");
         PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
         alarmMgr.cancel(pendIntent); 
	}
	
	public void startAlarm(Context mContext){
   	 AlarmManager alarmMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);  
        Intent intent = new Intent(mContext, UCAlarmReceiver.class); 
        intent.setAction("tf56.message.alarmMessage");
        PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first fire is 60,000 ms after the current elapsed time, then every 60,000 ms after
        // that; ELAPSED_REALTIME_WAKEUP wakes the device, so the receiver runs even while it
        // sleeps.
        alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1*60*1000, 1 * 60 * 1000, pendIntent);    
	}




}
