/*
 * Lets a WebView's JavaScript read stored session values and device identifiers, and ask the app
 * to navigate, go back, close the hosting activity or dial a number. Sensitive calls first check
 * ownPage, which onPageStarted sets by matching the loaded URL's host against hosts taken from the
 * constructor's URLs. On a foreign page, reads return empty strings and actions do nothing.
 * Navigation requests are posted to a Handler, which applies them to the WebView.
 */
package com.bradeno.common.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclientSupport.PhoneDialer;

import java.util.ArrayList;
import java.util.List;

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

	/** 本应用页面的主机：只有这些主机的页面能取会话票据、身份信息和调用本地方法 */
	private final List<String> ownHosts = new ArrayList<>();
	/** 当前页面是否为本应用页面，由宿主的WebViewClient在页面开始加载时经onPageStarted更新 */
	private volatile boolean ownPage = true;

	/**
	 * Created without a Looper, so it runs on the thread that built this object; JavaScript bridge
	 * calls arrive on another thread, so every WebView action is routed through here.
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
				// With an empty history, going back is skipped and the page stays as is.
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
			case MSG_FINISH_PAGE:
				// If the WebView's context is not an Activity, the message is dropped and nothing
				// closes.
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

	/**
	 * @param ownUrls 本应用页面的地址（首页及服务端地址），取其主机
	 */
	public YouKaJavascriptInterface(Activity activity, WebView webView, String... ownUrls) {
		this.activity = activity;
		this.webView = webView;
		for (String ownUrl : ownUrls) {
			// Only hosts are kept, so the scheme, port and path of these URLs play no part in the
			// check.
			ownHosts.add(Uri.parse(ownUrl).getHost());
		}
	}

	/**
	 * 页面开始加载时调用：记下该页面是否为本应用页面
	 */
	public void onPageStarted(String url) {
		// Hosts must match exactly, so a subdomain of an own host counts as foreign.
		ownPage = ownHosts.contains(Uri.parse(url).getHost());
	}

	/**
	 * 当前页面是否为本应用页面
	 */
	public boolean isOwnPage() {
		return ownPage;
	}

	/**
	 * 获取会话票据
	 */
	@JavascriptInterface
	public String getToken() {
		if (!ownPage) {
			return "";
		}
		// Reads the same stored key as getAppStoken, so both names return one value.
		return AppPreferences.getString("app_stoken", "");
	}
	/**
	 * 获取会话票据
	 */
	@JavascriptInterface
	public String getAppStoken() {
		if (!ownPage) {
			return "";
		}
		return AppPreferences.getString("app_stoken", "");
	}
	/**
	 * 获取个人id
	 */
	@JavascriptInterface
	public String getPartyId() {
		if (!ownPage) {
			return "";
		}
		return AppPreferences.getString("partyid", "");
	}

	/**
	 * 获取设备指纹
	 */
	@JavascriptInterface
	public String getClientDFP() {
		if (!ownPage) {
			return "";
		}
		return AppPreferences.getString("sp_frms_fingerprint","");
	}

	/**
	 * 来源编码
	 */
	@JavascriptInterface
	public String getSourceCode() {
		// These fixed values are returned on any page, without the ownPage check.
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
		if (!ownPage) {
			return "";
		}
		return DeviceUtil.getImei(activity);
	}

	/**
	 * 获取物理mac地址
	 */
	@JavascriptInterface
	public String getMacAddress() {
		if (!ownPage) {
			return "";
		}
		return DeviceUtil.getMacAddress(activity);
	}

	/**
	 * javascript跳转页面时调用
	 * 
	 * @param webUrl 要加载的地址
	 */
	@JavascriptInterface
	public void jump(String webUrl) {
		if (!ownPage) {
			return;
		}
		Log.i("MainLog", "jump url " + webUrl);

		// Loading is handed to the handler rather than done here. The target URL is not checked
		// against ownHosts; the next onPageStarted recomputes ownPage for it.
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
		if (!ownPage) {
			return;
		}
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
		if (!ownPage) {
			return;
		}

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
		if (!ownPage) {
			return;
		}
		// Unlike the navigation calls, this runs directly on the calling bridge thread.
		PhoneDialer.callPhone(activity, phoneNumber);
	}

}
