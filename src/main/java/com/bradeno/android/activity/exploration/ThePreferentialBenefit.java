/*
 * Shows a web page in a driver-side screen and lets that page open a share sheet for WeChat, QQ
 * and other channels. onCreate builds the header, creates the WeChat API and a default
 * three-option share dialog, then picks the URL from the Intent's "tag" extra and loads it with
 * the JS bridge "AndroidFunction" attached. Page scripts call triggerShareEvent to show a
 * six-option dialog at once, or showShare to reveal the header share button and fill the dialog
 * for a later tap. The HandleError handler carries this UI work, loader errors and toasts to the
 * main thread. WeChat replies close the dialog and toast the outcome, and QQ results arrive
 * through onActivityResult.
 */
package com.bradeno.android.activity.exploration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.myCenter.webview.hleper.InviteDialog;
import com.bradeno.android.activity.myCenter.webview.share.QShare;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.common.util.Utils;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.ui.customUI.ProgressWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机端--探索--优惠
 */
@SuppressLint("HandlerLeak")
public class ThePreferentialBenefit extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, IWXAPIEventHandler,
		View.OnClickListener {
	public TextView title;
	private ImageView go_back;
	private ProgressWebView webView;
	private LoaderManager lm;
	/**
	 * Main-thread handler shared by the JS bridge methods, the loaders built in onCreateLoader and
	 * getError.
	 */
	private HandleError handleError;
	/**
	 * Created in weixin(), recreated on each new intent, and passed to every InviteDialog built
	 * here.
	 */
	public IWXAPI api;
	 private String WX_APP_ID = "YOUR_WX_APP_ID";
	private String path;
	public TextView z_skip;
	private InviteDialog inviteDialog;
	/**
	 * Query parameters for the tag 2 invitation URL, turned into a GET query string in onCreate.
	 */
	HashMap<String, String> hashMap = new HashMap<String, String>();
	// 集成分享到QQ的监听器
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			ActivityManager.removeActivity("ThePreferentialBenefit");
			finish();
		}

		@Override
		public void onComplete(Object response) {

		}

		@Override
		public void onError(UiError e) {

		}
	};
	/**
	 * Last index of the back-forward list, recorded at the previous header back tap. It is -1
	 * until the first tap.
	 */
	private int urlwebView=-1;
	// 按返回按钮的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The hardware back key closes the screen on key down without walking the web history,
		// unlike the header back button.
		if (KeyEvent.KEYCODE_BACK == keyCode&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ret = true;
			ActivityManager.removeActivity("ThePreferentialBenefit");
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.addActivity(this, "ThePreferentialBenefit");
		setContentView(R.layout.preferentialbenefit);
		AppUtil.updateStatusbar(this);
		handleError = new HandleError(this);
		lm = getSupportLoaderManager();

		title = (TextView) findViewById(R.id.title);

		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(this);


		z_skip = (TextView) findViewById(R.id.z_skip);
		z_skip.setText("分享");
		z_skip.setOnClickListener(this);

		webView = (ProgressWebView) this.findViewById(R.id.webview);
		webView.setTextView(title);
		webView.setz_skip(z_skip);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Runs before any page loads, so api and inviteDialog already exist when JS or the share
		// button first uses them.
		share();
		String url = "";
		// Tags 1 and 5 load the "url" extra, 2 the invitation page, 3 the offers page with stored
		// coordinates and token, 4 help and 6 a fixed page. Any other tag loads an empty string.
		// The Intent must carry extras, because bundle is dereferenced directly.
		int tag = bundle.getInt("tag");
		if (tag == 1) {
			url = bundle.getString("url");
		} else if (tag == 2) {

			hashMap.put("partyid", SaveData.getString("partyid", ""));
			hashMap.put("app_stoken", SaveData.getString("app_stoken", ""));
			hashMap.put("type", "1");
			path = InterfaceAddress.invitationPrize;
			path += Utils.formatParamsForGetMethod(hashMap);
			url = path;

		} else if (tag == 3) {
			url = InterfaceAddress.preferential + "&longitude="+ SaveData.getString("new_longitude", "") + "&latitude="
					+ SaveData.getString("new_latitude", "") + "&app_stoken="
					+ SaveData.getString("app_stoken", "");
		} else if (tag == 4) {
			url = InterfaceAddress.help;
		}else if (tag == 5) {
			url = bundle.getString("url");
		}else if (tag == 6) {
			url = "http://static.example/driverApp/insure/insure.html?source=android";
		}
		setWebView(url);

	}
	/**
	 * 分享的公用dialog
	 * */
	private void share()
	{
		weixin();
		// Default dialog with the three app channels only (type 2). A page's triggerShareEvent
		// replaces it.
		inviteDialog = new InviteDialog.Builds()
		.setActivty(this)
		.setQqShareListener(qqShareListener).settext(getListText(2))
		.seticon(getListicon(2)).setApi(api).build();
	}
	
	/**
	 * 初始化微信分享接口
	 */
	private void weixin(){
		api  = WXAPIFactory.createWXAPI(this, WX_APP_ID);
    	api.registerApp(WX_APP_ID);
    	// Passes WeChat callbacks carried by the current intent to onReq and onResp.
    	api.handleIntent(getIntent(), this);
	}
	/**
	 * 加载url并注册供JS调用的本地接口
	 * 
	 * @param url
	 */

	public void setWebView(String url) {
		webView.loadUrl(url);
		// 与JS交互
		webView.addJavascriptInterface(this, "AndroidFunction");
	}

	@JavascriptInterface
	public void triggerShareEvent(String url, String title, String info,
			String img, String smsinfo, String code) {
		// JS在后台线程调用本方法，对话框要到主线程建与显示
		handleError.post(new Runnable() {
			@Override
			public void run() {
				// Overwrites inviteDialog, so later share-button taps show this filled six-option
				// dialog.
				inviteDialog = new InviteDialog.Builds()
				.setActivty(ThePreferentialBenefit.this).
				setUrl(url).setTitle(title).setInfo(info).setImg(img).
				setCode(code).setQqShareListener(qqShareListener).
				setApi(api).setSmdinfo(smsinfo).settext(getListText(1)).
				seticon(getListicon(1)).build();
				inviteDialog.show();
			}
		});
	}
	/**
	 * Type 1 gives six labels. Any other type gives the first three.
	 */
	private List<String> getListText(int type)
	{
		// text 大小必须一致, icon 大小必须一致
		List<String> text = new ArrayList<String>();
		text.add("朋友圈");text.add("微信");text.add("QQ");
		if(type==1)
		{
			text.add("短信");text.add("扫码邀请");text.add("复制邀请链接");
		}
		return text;
	}
	private List<Integer> getListicon(int type)
	{
		// Same order as getListText, so position i of the labels and icons describes one channel.
		List<Integer> text = new ArrayList<Integer>();
		text.add(R.drawable.friend);text.add(R.drawable.wechat);text.add(R.drawable.qq);
		if(type==1)
		{
			text.add(R.drawable.sns);text.add(R.drawable.scan);text.add(R.drawable.copy);
		}
		return text;
	}
	
	/**
	 * 获取partyid
	 * 
	 * @return partyid
	 */
	public String getPartyId() {
		return SaveData.getString("partyid", "");
	}

	/**
	 * 提示Alert
	 * 
	 * @param msg
	 *            提示文字msg
	 */
	public void alertMessage(String msg) {
		ToastShow.show(msg);
	}

	/**
	 * 返回
	 */
	public void goback() {
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int postion, Bundle arg1) {
		// Only id 1 sets up a request: a POST to activeConfig with configType "1". Other ids get a
		// loader with a null body, an empty path and an empty type. A JSON error is printed and
		// the loader is still created.
		JSONObject jt = null;
		String path = "";
		String httptype = "";
		try {
			if (postion == 1) {
				jt = new JSONObject();
				jt.put("configType", "1");
				path = InterfaceAddress.activeConfig;
				httptype = "post";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new AsyncTaskLoad(this, jt, handleError, path, httptype);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			if (load.getId() == 0) {
				if(load.getId()==1)
					if(map.size()>0)
					{
						String rs = map.get("rs");
						String msg = map.get("msg");
						if(rs.equals("success"))
						{
							if(StringTools.isnotString(map.get("data")))
							{
									// The page URL is the requestPath of the first object in the
									// "data" JSON array, then it is loaded with the bridge
									// attached.
									String requestPath = new JSONArray(map.get("data")).getJSONObject(0).getString("requestPath");
								webView.setUrl(requestPath);
								setWebView(requestPath);
							}
						}else{
							ToastShow.show(msg);
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Destroyed in finally, so a failed parse still releases the loader and the same id
			// can be started fresh.
			lm.destroyLoader(load.getId());
		}

	}

	public Handler getError() {
		return handleError;
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Must come before weixin(), which reads getIntent() to pass the new intent to the WeChat
		// handlers.
		setIntent(intent);
    	weixin();
    		
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
	 
	 
	default:
		break;
	}
	}

	@Override
	public void onResp(BaseResp resp) {
		// inviteDialog is built in onCreate, so it exists by the time a WeChat response arrives.
		inviteDialog.cancel();
		int result = 0;
		// For example, ERR_USER_CANCEL shows errcode_cancel, and any code not listed shows
		// errcode_unknown.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		ToastShow.show(getString(result));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.z_skip:
			inviteDialog.show();
			break;

		case R.id.go_back:
			// Every header back tap hides the share button. Only a later showShare call (message
			// 5) shows it again.
			if(z_skip.getVisibility()==View.VISIBLE)
			{
				z_skip.setVisibility(View.GONE);
			}
			if (webView.canGoBack()) {
				WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
				// When the list's last index still equals the one stored at the previous tap,
				// history is cleared before going back. For example, with a size of 3 the first
				// tap stores 2, and a second tap with the size still 3 matches 2 and clears.
				if (urlwebView == mWebBackForwardList.getSize() - 1) {
					webView.clearHistory(); // 清除历史记录
				}
				webView.goBack();
				urlwebView = mWebBackForwardList.getSize() - 1;
			} else {
				ActivityManager.removeActivity("ThePreferentialBenefit");
				finish();
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
                // QQ results are forwarded only once QShare has created its Tencent instance.
                if (QShare.mTencent != null) { 
                	Tencent.onActivityResultData(requestCode, resultCode, intent, qqShareListener); 
                } 
    }
	
	@JavascriptInterface
	public void showShare(String url, String title, String content,String img) {
		try {
			// Message 5 is queued to the main looper. Message 3 is handled directly on the calling
			// thread, so the share data is stored in the dialog right away.
			handleError.sendEmptyMessage(5);
			Message message = handleError.obtainMessage(3);
			Bundle bd = new Bundle();
			bd.putString("url", url);
			bd.putString("title", title);
			bd.putString("content", content);
			bd.putString("img", img);
			message.setData(bd);
			handleError.handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class HandleError extends Handler {
		/**
		 * The activity is held weakly, and all messages are dropped once it has been collected.
		 */
		private WeakReference<Activity> reference;

		/**
		 * Constructor of {@link HandleError}.
		 * 
		 * @param activity
		 *            activity reference
		 */
		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}

		/**
		 * Handles network errors, messages and share dialog updates.
		 * 
		 * @param msg
		 *            Message reference
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				switch (msg.what) {
				// Network failure. Which of the two toasts appears depends on
				// CrashHandler.isNetworkAvailable.
				case 1:
					if (CrashHandler
							.isNetworkAvailable(ThePreferentialBenefit.this)) {
						ToastShow.show("网络异常，请检查网络连接");
					} else {
						ToastShow.show("连接超时");
					}
					break;
				case 2:
					// Server message in msg.obj, shown only when StringTools.isnotString accepts
					// it.
					String msginfo = (String) msg.obj;
					if (StringTools.isnotString(msginfo)) {
						ToastShow.show(msginfo);
					}
					break;
				case 3:
					Bundle bd =msg.getData();
					// Builds the default dialog if none exists, then copies url, title, content
					// and img into it without showing it. A share-button tap shows it.
					if(inviteDialog==null){
						weixin();
					inviteDialog = new InviteDialog.Builds()
					.setActivty(reference.get()).setQqShareListener(qqShareListener).settext(getListText(2))
					.seticon(getListicon(2)).setApi(api).build();
					}
					inviteDialog.seturl(bd.getString("url"));
					inviteDialog.settitle(bd.getString("title"));
					inviteDialog.setinfo(bd.getString("content"));
					inviteDialog.setimg(bd.getString("img"));
					break;
				case 4:
					if(inviteDialog==null){
						weixin();
						inviteDialog = new InviteDialog.Builds()
						.setActivty(reference.get()).setQqShareListener(qqShareListener).settext(getListText(2))
						.seticon(getListicon(2)).setApi(api).build();
						}
					// Closes the dialog's inner mDialog, first building a default one if none
					// exists.
					inviteDialog.mDialog.dismiss();
					break;
				case 5:
					z_skip.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	}
}
