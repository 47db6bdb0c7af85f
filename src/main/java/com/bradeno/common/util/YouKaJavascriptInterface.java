/*
 * Bridges a WebView page to the app: JavaScript calls these methods to read session and device
 * values from stored preferences and DeviceUtil, and to ask for navigation, going back or closing.
 * Bridge methods run on a thread other than the UI thread. The navigation calls therefore only
 * post a message, and the handler does the WebView work on the looper it was created with.
 */
package com.bradeno.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclientSupport.PhoneDialer;

/**
 * js回调类
 * 
 *
 */
public class YouKaJavascriptInterface {
	
	private WebView webView;
	
	public static final int MSG_JUMP = 1;
	public static final int MSG_WEB_BACK = 2;
	public static final int MSG_FINISH_PAGE = 3;
	
	public Activity activity;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so
	 * construction must happen on the main thread for the WebView calls to be legal.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_JUMP:
				String url = (String) msg.obj;
				webView.loadUrl(url);
				break;
			case MSG_WEB_BACK:
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
			case MSG_FINISH_PAGE:
				// Closes whatever Activity owns the WebView, which need not be the activity field;
				// a non-Activity context leaves the page open.
				if (webView.getContext() instanceof Activity) {
					Activity webActivity = (Activity) webView.getContext();
					webActivity.finish();
				}
				break;
			default:
				break;
			}
		}
	};

	public YouKaJavascriptInterface(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	/**
	 * 获取会话票据
	 */
	@JavascriptInterface
	public String getToken() {
		// Returns an empty string once clearAllUserData has blanked app_stoken; getAppStoken reads
		// the same value.
		return AppPreferences.getString("app_stoken", "");
	}
	/**
	 * 获取会话票据
	 */
	@JavascriptInterface
	public String getAppStoken() {
		return AppPreferences.getString("app_stoken", "");
	}
	/**
	 * 获取个人id
	 */
	@JavascriptInterface
	public String getPartyId() {
		return AppPreferences.getString("partyid", "");
	}

	/**
	 * 获取设备指纹
	 */
	@JavascriptInterface
	public String getClientDFP() {
		return AppPreferences.getString("sp_frms_fingerprint","");
	}

	/**
	 * 来源编码
	 */
	@JavascriptInterface
	public String getSourceCode() {
		return "0301010101";
	}

	/**
	 * 平台
	 */
	@JavascriptInterface
	public String getTerminal() {
		return "Android";
	}

	/**
	 * 应用标识
	 */
	@JavascriptInterface
	public String getAppId() {
		return "YOUR_APP_ID";
	}

	/**
	 * 获取IMEI码
	 */
	@JavascriptInterface
	public String getImeiCode() {
		return DeviceUtil.getImei(activity);
	}

	/**
	 * 获取物理mac地址
	 */
	@JavascriptInterface
	public String getMacAddress() {
		return DeviceUtil.getMacAddress(activity);
	}

	/**
	 * javascript跳转页面时调用
	 * 
	 * @param webUrl 要加载的地址
	 */
	@JavascriptInterface
	public void jump(String webUrl) {
		Log.i("MainLog", "jump url " + webUrl);

		// Message.obtain reuses a pooled message; the URL rides in obj and is loaded later on the
		// handler's thread, not before jump returns.
		Message msg = Message.obtain();
		msg.obj = webUrl;
		msg.what = MSG_JUMP;
		handler.sendMessage(msg);
	}

	/**
	 * 显示toast或者dialog message
	 */
	@JavascriptInterface
	public void showLoadingDialog(String message) {
		// Only logs; no dialog is shown.
		Log.i("MainLog", "showLoadingDialog message " + message);
	}

	/**
	 * 取消弹出窗
	 */
	@JavascriptInterface
	public void dismissDialog() {
		Log.i("MainLog", "dismissDialog");
	}

	/**
	 * 返回上级页面
	 */
	@JavascriptInterface
	public void webBack() {
		Log.i("MainLog", "webBack");

		Message msg = Message.obtain();
		msg.what = MSG_WEB_BACK;
		handler.sendMessage(msg);
	}

	/**
	 * webView结束页面
	 */
	@JavascriptInterface
	public void finishPage() {

		Message msg = Message.obtain();
		msg.what = MSG_FINISH_PAGE;
		handler.sendMessage(msg);
	}

	/**
	 * 拨打电话
	 * 
	 * @param phoneNumber 电话号码
	 */
	@JavascriptInterface
	public void callPhone(String phoneNumber) {
		PhoneDialer.callPhone(activity, phoneNumber);
	}

}
