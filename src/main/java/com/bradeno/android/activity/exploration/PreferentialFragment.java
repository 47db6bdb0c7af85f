/*
 * Hosts an in-app offers page in a ProgressWebView and lets that page trigger sharing through
 * WeChat and QQ. onActivityCreated sets up the handler, the loader manager, the WeChat API and an
 * InviteDialog, then loads a URL built from the stored location and token. A loader with id 1 may
 * fetch a config whose requestPath replaces that URL. The page calls back through the
 * AndroidFunction interface: showShare fills the dialog's share content and reveals the share
 * button, which opens the dialog. WeChat results arrive in onResp, and QQ results go to
 * qqShareListener.
 */
package com.bradeno.android.activity.exploration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.ui.customUI.ProgressWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferentialFragment extends Fragment implements View.OnClickListener,
		LoaderManager.LoaderCallbacks<Map<String, String>>, IWXAPIEventHandler {
	/**
	 * Used both to create and to register the WeChat API client.
	 */
	private String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Set in onActivityCreated; showShare and the loaders use it.
	 */
	private HandleError handleError;
	public IWXAPI api;
	public TextView title;
	public TextView z_skip;
	private LoaderManager lm;
	/**
	 * Built in onActivityCreated, and rebuilt by the handler if null; its share content is filled
	 * only through showShare.
	 */
	private InviteDialog inviteDialog;
	/**
	 * Current page URL, replaced by requestPath when the config loader succeeds.
	 */
	public String pcurl;
	private ProgressWebView webView;
	private ImageView go_back;

	public static PreferentialFragment newInstance() {
		return new PreferentialFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.preferentialfragment, null);
		webView = (ProgressWebView) view.findViewById(R.id.webview);
		title = (TextView) view.findViewById(R.id.title);
		z_skip = (TextView) view.findViewById(R.id.z_skip);
		z_skip.setText("分享");
		go_back = (ImageView) view.findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		z_skip.setOnClickListener(this);
		// The web view is given the title, share button and back button so it can update them as
		// pages load.
		webView.setTextView(title);
		webView.setz_skip(z_skip);
		webView.setgo_back(go_back);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handleError = new HandleError(getActivity());
		lm = ((FragmentActivity) getActivity()).getSupportLoaderManager();
		// weixin runs before the dialog is built, because the dialog is handed api.
		weixin();
		// Type 2 gives the three base share targets with icons in matching order.
		inviteDialog = new InviteDialog.Builds().setActivty(getActivity())
				.setQqShareListener(qqShareListener).settext(getListText(2))
				.seticon(getListicon(2)).setApi(api).build();
		// Location and token are appended as query parameters, and values that were never saved
		// become empty strings.
		pcurl = InterfaceAddress.preferential
				+ "&longitude="
				+ SaveData.getString("new_longitude", "")
				+ "&latitude="
				+ SaveData.getString("new_latitude", "")
				+ "&app_stoken="
				+ SaveData.getString("app_stoken", "");
		webView.setUrl(pcurl);
		setWebView(pcurl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			// Going back hides the share button; it appears again only when a page calls
			// showShare.
			if (z_skip.getVisibility() == View.VISIBLE) {
				z_skip.setVisibility(View.GONE);
			}
			webView.goBack();
			break;
			
		case R.id.z_skip:
			inviteDialog.show();
			break;
		}
	}

	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object arg0) {
		}

		@Override
		public void onError(UiError arg0) {
		}
	};

	@Override
	public Loader<Map<String, String>> onCreateLoader(int postion, Bundle args) {
		JSONObject jt = null;
		String path = "";
		String httptype = "";
		try {
			// Only loader id 1 builds a request, asking for config type 1; any other id gets a
			// loader with a null body, an empty path and an empty type.
			if (postion == 1) {
				jt = new JSONObject();
				jt.put("configType", "1");
				path = InterfaceAddress.activeConfig;
				httptype = "post";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new AsyncTaskLoad(getActivity(), jt, handleError, path, httptype);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			if (load.getId() == 1) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					// On success the first element of the data array supplies requestPath, which
					// becomes the new page; any other rs value shows msg as a toast.
					if (rs.equals("success")) {
						String requestPath = "";
						if (StringTools.isnotString(map.get("data"))) {
							requestPath = new JSONArray(map.get("data"))
									.getJSONObject(0).getString("requestPath");
							pcurl = requestPath;
							webView.setUrl(pcurl);
							setWebView(requestPath);
						}
					} else {
						ToastShow.show(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		// The dialog is closed first, so the toast is seen whatever the outcome.
		inviteDialog.cancel();
		int result = 0;
		// Each WeChat error code maps to a string resource, and unknown codes fall to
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
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}

	private void weixin() {
		api = WXAPIFactory.createWXAPI(getActivity(), WX_APP_ID);
		api.registerApp(WX_APP_ID);
		// Passes the host activity's launch intent to the SDK, so a WeChat callback carried in it
		// reaches onReq or onResp.
		api.handleIntent(getActivity().getIntent(), this);
	}

	public void checkIn() {
		new PreferentialHelper(getActivity()).startCheckIn();
	}

	public void setWebView(String url) {
		webView.loadUrl(url);
		// Registers this fragment under AndroidFunction so page scripts can call its
		// @JavascriptInterface methods.
		webView.addJavascriptInterface(this, "AndroidFunction");
	}

	/**
	 * Type 1 adds SMS, QR invite and copy link to the three base targets, but every caller here
	 * passes 2. The order must match getListicon index by index.
	 */
	private List<String> getListText(int type) {
		List<String> text = new ArrayList<String>();
		text.add("朋友圈");
		text.add("微信");
		text.add("QQ");
		if (type == 1) {
			text.add("短信");
			text.add("扫码邀请");
			text.add("复制邀请链接");
		}
		return text;
	}

	/**
	 * Runs parallel to getListText: icon i belongs to label i.
	 */
	private List<Integer> getListicon(int type) {
		List<Integer> text = new ArrayList<Integer>();
		text.add(R.drawable.friend);
		text.add(R.drawable.wechat);
		text.add(R.drawable.qq);
		if (type == 1) {
			text.add(R.drawable.sns);
			text.add(R.drawable.scan);
			text.add(R.drawable.copy);
		}
		return text;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded to the QQ SDK only when QShare.mTencent has been set, and
		// qqShareListener then receives them.
		if (QShare.mTencent != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					qqShareListener);
		}
	}

	@JavascriptInterface
	public void showShare(String url, String title, String content, String img) {
		try {
			// Message 3 is handled at once on the calling thread, so the dialog holds the new url,
			// title, text and image before this method returns. Message 5 is queued to the
			// handler's thread to show the share button.
			Message message = handleError.obtainMessage(3);
			Bundle bd = new Bundle();
			bd.putString("url", url);
			bd.putString("title", title);
			bd.putString("content", content);
			bd.putString("img", img);
			message.setData(bd);
			handleError.handleMessage(message);
			handleError.sendEmptyMessage(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public String getPartyId() {
		// Page scripts get the stored partyid, or an empty string if none is saved.
		return SaveData.getString("partyid", "");
	}

	@JavascriptInterface
	public void alertMessage(String msg) {
		ToastShow.show(msg);
	}

	/**
	 * Handles network errors from AsyncTaskLoad (what 1 and 2) and the share steps: 3 fills the
	 * dialog, 4 dismisses it and 5 reveals the share button. Nothing runs once the referenced
	 * activity is gone.
	 */
	private class HandleError extends Handler {

		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (reference.get() != null) {
				switch (msg.what) {
				case 1:
					if (CrashHandler
							.isNetworkAvailable(getActivity())) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;

				case 2:
					String msginfo = (String) msg.obj;
					// Blank server messages are skipped instead of being shown as an empty toast.
					if(StringTools.isnotString(msginfo)){
						ToastShow.show(msginfo);
					}
					break;
					
					case 3:
						Bundle bd = msg.getData();
						// Builds the dialog with the same settings as onActivityCreated if it does
						// not exist yet, so the share fields below always have a target.
						if (inviteDialog == null) {
							weixin();
							inviteDialog = new InviteDialog.Builds()
									.setActivty(reference.get())
									.setQqShareListener(qqShareListener)
									.settext(getListText(2))
									.seticon(getListicon(2))
									.setApi(api)
									.build();
						}
						inviteDialog.seturl(bd.getString("url"));
						inviteDialog.settitle(bd.getString("title"));
						inviteDialog.setinfo(bd.getString("content"));
						inviteDialog.setimg(bd.getString("img"));
						break;
						
					case 4:
						// Same rebuild as case 3, so dismissing works even before
						// onActivityCreated has built the dialog.
						if (inviteDialog == null) {
							weixin();
							inviteDialog = new InviteDialog.Builds()
									.setActivty(reference.get())
									.setQqShareListener(qqShareListener)
									.settext(getListText(2))
									.seticon(getListicon(2))
									.setApi(api)
									.build();
						}
						inviteDialog.mDialog.dismiss();
						break;
						
						case 5:
							z_skip.setVisibility(View.VISIBLE);
							break;
				}
			}
		}
	}
}
