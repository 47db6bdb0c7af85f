/*
 * Turns a pushed JSON message into user-facing actions. processingMessage reads messagetype and
 * notifycontent, then for each type builds an Intent for Main carrying a tag and hands it to the
 * Mianbiz notification call, sometimes also storing values in SaveData or signalling a live Main
 * activity. A checkLoginMessage whose body differs from the saved imei sends the user to
 * LoginActivity through startLogin. getNewInstance returns one shared instance, and strToDate
 * parses message timestamps with its date format.
 */
package com.bradeno.common.transxmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bradeno.android.AsyncTask.ShowNoCommentNumber;
import com.bradeno.android.activity.Main;
import com.bradeno.android.activity.registerLogin.LoginActivity;
import com.bradeno.common.biz.MainImpl;
import com.bradeno.common.biz.Mianbiz;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.manager.device.ActivityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 根据不同信息类型作出处理 ProcessingMessage project.
 */
public class ProcessingMessage {
	private static final ProcessingMessage MESSAGE = new ProcessingMessage();
	/**
	 * The datetime string of goods-source pushes must use this layout, or strToDate returns null.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private Mianbiz biz = new MainImpl();

	public static ProcessingMessage getNewInstance() {

		return MESSAGE;
	}

	/**
	 * 根据不同信息类型处理
	 */
	public void processingMessage(Context context, JSONObject jt,
			final String partyid) {
		try {

			String type = "";
			// JSONObject.getString throws when a key is absent, so a message lacking messagetype
			// or notifycontent falls to the catch below and is dropped without a notification.
			if (StringTools.isnotString(jt.getString("messagetype"))) {
				type = jt.getString("messagetype");
			}
			String messagebody = "";
			if (StringTools.isnotString(jt.getString("notifycontent"))) {
				messagebody = jt.getString("notifycontent");
			}
			if (type.equals("goodsSourcePushMessage")) {// 货源推送

				Date d1 = new Date(System.currentTimeMillis());// 当前时间
				Date d2 = strToDate(jt.getString("datetime"));
				long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
				// Whole days elapsed, truncated: a push 23 hours old gives 0 and is shown, while
				// one 25 hours old gives 1 and is skipped. An unparseable datetime makes d2 null,
				// and the resulting exception also skips it.
				long days = diff / (1000 * 60 * 60 * 24);
				if (days < 1) {
					Intent intent = new Intent();
					intent.setClass(context, Main.class);
					Bundle bundle = new Bundle();
					bundle.putString("tag", "找货");
					String goods = StringTools.getstring(jt.getString("number"));
					bundle.putString("goods", goods);
					intent.putExtras(bundle);
					biz.sendNotification(context, "货的提示", messagebody, intent, 1, 1,
							true);
				}
			} else if (type.equals("confirmOrderMessage")) {// 货主确认订单消息

				new ShowNoCommentNumber(context, null).execute(partyid);
				Intent intent = new Intent();
				intent.setClass(context, Main.class);
				Bundle bundle = new Bundle();
				bundle.putString("tag", "订单");
				intent.putExtras(bundle);
				biz.sendNotification(context, "货的提示", messagebody, intent, 1, 2, false);
			} else if (type.equals("confirmReceiveMessage")) {// 司机确认收货通知

				new ShowNoCommentNumber(context, null).execute(partyid);
				// When Main is registered, the body goes straight to its handler_error; otherwise
				// it is kept under tantuo in SaveData instead.
				if (ActivityManager.getActivitys().containsKey("Main")) {
					Main main = (Main) ActivityManager.getActivity("Main");
					Message msg = main.handler_error.obtainMessage(8, messagebody);
					main.handler_error.sendMessage(msg);
				} else {
					SaveData.putString("tantuo", messagebody);
				}

				Intent intent = new Intent();
				intent.setClass(context, Main.class);
				Bundle bundle = new Bundle();
				bundle.putString("tag", "订单");
				intent.putExtras(bundle);
				biz.sendNotification(context, "货的提示", messagebody, intent, 1, 2, false);
			} else if (type.equals("addFavoriteMessage")) {// 货源收藏消息
				Intent intent = new Intent();
				intent.setClass(context, Main.class);
				Bundle bundle = new Bundle();
				bundle.putString("tag", "找货");
				intent.putExtras(bundle);
				biz.sendNotification(context, "货的提示", messagebody, intent, 1, 4, false);
			} else if (type.equals("cancelOrderMessage")) {// 货主取消订单

				Intent intent = new Intent();
				intent.setClass(context, Main.class);
				Bundle bundle = new Bundle();
				String goods = StringTools.getstring(jt.getString("number"));
				SaveData.putString("cancel_order", goods);
				bundle.putString("tag", "订单");

				intent.putExtras(bundle);
				biz.sendNotification(context, "货的提示", messagebody, intent, 1, 2, false);
			} else if (type.equals("checkLoginMessage")) {
				String imei = SaveData.getString("imei", "");
				// The unbraced inner if belongs to this check: with no saved imei nothing happens,
				// and only a body that differs from it triggers startLogin.
				if(!TextUtils.isEmpty(imei))
				if (!messagebody.equals(SaveData.getString("imei", ""))) {
					startLogin(
							context,
							"您的账号在另一台Android手机进行登录。如非本人操作，建议前往修改密码");
				}
			} else if (type.equals("activityPushMessage")) {// 活动推送

				Intent intent = new Intent();
				intent.setClass(context, Main.class);
				Bundle bundle = new Bundle();
				bundle.putString("tag", "我的");
				intent.putExtras(bundle);
				biz.sendNotification(context, "货的提示", messagebody, intent, 1, 2, false);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Acts only when Main is registered. free_landing is set to 2 regardless, but LoginActivity is
	 * launched from Main rather than the given context, and only when login_info is non-empty.
	 */
	private void startLogin(Context mContext, String login_info) {
		try {
			if (ActivityManager.getActivitys().containsKey("Main")) {
				Main main = (Main) ActivityManager.getActivity("Main");

				SaveData.putString("free_landing", "2");
				
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				if (StringTools.isnotString(login_info)) {
					Bundle bd = new Bundle();
					bd.putString("login_info", login_info);
					intent.putExtras(bd);
					main.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the string fails to parse, leaving the caller to handle that case.
	 */
	public Date strToDate(String str) {
		Date date = null;
		try {
			date = format.parse(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
}
