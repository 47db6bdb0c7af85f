/*
 * Handles pushed messages and turns them into notifications. A message with what 1 holds Base64
 * text that decodes to JSON; notifytitle picks the branch and notifycontent becomes the body. Each
 * branch builds an intent for NewMain carrying the stored party id, operator id and password plus
 * a tag. It then calls sendNotification with a fixed id, so messages of one kind replace each
 * other in the status bar. Any other what value is ignored. Any exception in decoding or dispatch
 * is printed, and the message is dropped.
 */
package com.ixlaria.biz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixlaria.AsyncTask.ShowNoCommentNumber;
import com.ixlaria.activity.NewMain;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.until.Base64;
import com.bradeno.common.util.Base64Util;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MyHandler extends Handler {

	private Mianbiz biz = new MainImpl();
	private Context context;
	private String partyid;
	private String operatorId;
	private String password;

	public MyHandler(Context context,String partyid,String operatorId,String password) {
		this.partyid=partyid;
		this.operatorId=operatorId;
		this.password=password;
		this.context = context;
		
	}

	@SuppressLint("SimpleDateFormat")
	public Date StrToDate(String str) {
		// Expects yyyy-MM-dd HH:mm:ss and returns null when parsing fails. In that case getTime in
		// the 找货 branch throws, and the notification is skipped.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) { 
			try {
				String info=Base64Util.decodeToString(msg.obj.toString().getBytes(), 0);
				JSONObject jt = new JSONObject(info); 
				String type = "",messagebody = "";
				// A missing key makes getString throw and drops the message. A value that
				// JSONStrMap.isnotString rejects leaves the field empty, and no branch matches an
				// empty title.
				if(JSONStrMap.isnotString(jt.getString("notifytitle"))){
					type=jt.getString("notifytitle");
				}
				if(JSONStrMap.isnotString(jt.getString("notifycontent"))){
					messagebody=jt.getString("notifycontent");
				}
				if(type.equals("找货")){
					Date d1 = new Date(System.currentTimeMillis());
					Date d2 = StrToDate(jt.getString("datetime"));
					long diff = d1.getTime() - d2.getTime();
					// Whole days come from integer division of milliseconds by 86,400,000. A push
					// 23 hours old gives 0 and is shown; one 25 hours old gives 1 and is skipped.
					// A future datetime gives a negative value and is shown.
					long days = diff / (1000 * 60 * 60 * 24); 
					if(days<1){
					Intent intent = new Intent();  
					intent.setClass(context, NewMain.class); 
					Bundle bundle=new Bundle(); 
					bundle.putString("partyid", partyid);
					bundle.putString("operatorId", operatorId);
					bundle.putString("password", password);
					bundle.putString("tag", "找货");
					bundle.putString("showGps", "2");
					intent.putExtras(bundle);
					biz.sendNotification(context, "货的提示",messagebody, intent,1, 1);
					}
				}else if(type.equals("订单")){
					new ShowNoCommentNumber(context, null).execute(partyid);
					Intent intent = new Intent();  
					intent.setClass(context, NewMain.class); 
					Bundle bundle=new Bundle(); 
					bundle.putString("partyid", partyid);
					bundle.putString("operatorId", operatorId);
					bundle.putString("password", password);
					bundle.putString("tag", "订单");
					bundle.putString("orderstatus", "");
					bundle.putString("showGps", "2");
					intent.putExtras(bundle);
					// Order and 谈妥 pushes both post under id 2, so the newer one replaces the
					// older.
					biz.sendNotification(context, "货的提示",messagebody, intent,1, 2);
				}else if (type.equals("谈妥")) {
					new ShowNoCommentNumber(context, null).execute(partyid);
					// The body is saved under tantuo and shown in a dialog before the
					// notification. The cast means this branch needs the handler to have been
					// built with an Activity.
					SaveData.putString("tantuo", messagebody);
					PublicDialog.confirmDilog((Activity)context,messagebody);
					Intent intent = new Intent();
					intent.setClass(context, NewMain.class);
					Bundle bundle=new Bundle(); 
					bundle.putString("partyid", partyid);
					bundle.putString("operatorId", operatorId);
					bundle.putString("password", password);
					bundle.putString("tag", "订单");
					bundle.putString("orderstatus", "");
					bundle.putString("showGps", "2");
					intent.putExtras(bundle);   
					biz.sendNotification(context, "货的提示",messagebody, intent,1, 2);
				}else if(type.equals("收藏司机")){
					Intent intent = new Intent();  
					intent.setClass(context, NewMain.class); 
					Bundle bundle=new Bundle(); 
					bundle.putString("partyid", partyid);
					bundle.putString("operatorId", operatorId);
					bundle.putString("password", password);
					bundle.putString("tag", "车队");
					bundle.putString("orderstatus", "");
					bundle.putString("showGps", "2");
					intent.putExtras(bundle);    
					biz.sendNotification(context, "货的提示",messagebody, intent,1, 4);
				}else if(type.equals("实名认证")){//认证	实名认证
					// This branch decodes msg.obj again with the other Base64 class and reads
					// status from the result. If that JSON fails, status stays empty and the
					// approval text is sent.
					String mess=Base64.decode(msg.obj.toString());
					JSONObject jt2 = null;
					String status = "";
					try {
						jt2 = new JSONObject(mess);
						status=jt2.getString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();  
					intent.setClass(context, NewMain.class); 
					Bundle bundle=new Bundle(); 
					bundle.putString("partyid", partyid);
					bundle.putString("operatorId", operatorId);
					bundle.putString("password", password);
					bundle.putString("showGps", "2");
					if(status.equals("已退回")){
						bundle.putString("tag", "实名认证");
						intent.putExtras(bundle);   
						biz.sendNotification(context, "货的提示","十分抱歉，您的证件没有通过审核，请重新提交审核。", intent,1, 5);
					}else{
						bundle.putString("tag", "我的");
						intent.putExtras(bundle);
						biz.sendNotification(context, "货的提示","恭喜，您的证件审核已通过！", intent,1, 5);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			int arg1 = msg.arg1;

		}
	}
}
