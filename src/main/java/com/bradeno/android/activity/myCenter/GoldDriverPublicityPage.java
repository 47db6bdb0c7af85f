/*
 * Shows the gold-driver promotion page; pressing g_btn shows a PublicDialog and posts a
 * gold-driver application for the saved party through loader 1. On a "success" reply it toasts the
 * server message, returns result code 1 with extra "data" = 1 and finishes. An "authorityFailure"
 * reply goes to SaveData.cleanShared with a re-login notice, and any other message is toasted.
 * Whatever the outcome, the finally block destroys the loader and calls
 * PublicDialog.can_payCanDialog; connection and server errors are reported by HandleError.
 */
package com.bradeno.android.activity.myCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/** 金司机宣传页 **/
@SuppressLint("HandlerLeak")
public class GoldDriverPublicityPage extends FragmentActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>> {
	private HandleError handler_error;
	private LoaderManager lm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golddriverpublicitypage);
		lm = getSupportLoaderManager();
		handler_error = new HandleError(this);
		AppUtil.updateStatusbar(this);
	
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("金牌司机");
		ImageView go_back=(ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoldDriverPublicityPage.this.finish();
			}
		});
		
		findViewById(R.id.g_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicDialog.showDilog(GoldDriverPublicityPage.this);
				getlm(1);
				
			}
		});
		
	}

	/** 公共loader调用 调用laoder **/
	private void getlm(int id) {
		// Destroying before initLoader forces a new loader and request on each press instead of
		// re-delivering a cached result.
		lm.destroyLoader(id);
		lm.initLoader(id, null, this);
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		Loader<Map<String, String>> lo = null;
		String path = "";
		JSONObject jt = null;
		// The application always sends the fixed status "申请中" and a fixed reason, plus the saved
		// partyid and token; for any other id jt stays null and path stays "".
		if (1 == id) {
			try {
				jt = new JSONObject();
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("servicestatus", "申请中");
				jt.put("golddriverreason", "提供更好的服务");
				path = InterfaceAddress.insertPartyManageByGoldDriverStatus;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		lo = new AsyncTaskLoad(this, jt, handler_error, path, "post");
		return lo;
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			// Only a non-empty reply for loader 1 is handled, and an exception while reading it is
			// only printed, so the screen stays open.
			if (load.getId() == 1 && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if (rs.equals("success")) {
					ToastShow.show(msg);
					Intent intent=new Intent();
					intent.putExtra("data", 1);
					GoldDriverPublicityPage.this.setResult(1, intent);
					GoldDriverPublicityPage.this.finish();
				} else {
					if (msg.equals("authorityFailure")) {
						SaveData.cleanShared(this,
								"权限失效，请重新登录");
					} else {
						ToastShow.show(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every delivery, so the dialog shown at the press is closed even when the
			// reply is empty or unreadable.
			lm.destroyLoader(load.getId());
			PublicDialog.can_payCanDialog();
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> load) {

	}

	private class HandleError extends Handler {
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			this.reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When the weakly held activity is gone, the message is dropped without a toast.
			if (reference.get() == null) {
				return;
			}

			switch (msg.what) {
			// what 1 is a connection failure: with a network available it shows the network-error
			// toast, otherwise a timeout toast. what 2 shows the string in obj when
			// StringTools.isnotString accepts it.
			case 1:
				if (CrashHandler
						.isNetworkAvailable(GoldDriverPublicityPage.this)) {
					ToastShow.show("网络异常，请检查网络连接");
				} else {
					ToastShow.show("连接超时");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				if (StringTools.isnotString(msginfo)) {
					ToastShow.show(msginfo);
				}
				break;
			}
		}
	}
}
