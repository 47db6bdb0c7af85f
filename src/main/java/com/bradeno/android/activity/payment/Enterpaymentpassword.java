/*
 * Collects a payment password for a withdrawal to a bank card, sends it to the server through a
 * loader, and reports the result. Setup reads the card number and amount from the launching
 * intent, and the submit button starts loader 1. That loader builds a signed parameter map and a
 * JSON body holding the same values, then posts them with AsyncTaskLoad. When the load finishes,
 * the code reads "rs" and "msg" and destroys loader 1. HandleError shows network or server error
 * messages that the loader passes to it.
 */
package com.bradeno.android.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.MD5;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.ui.customUI.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class Enterpaymentpassword extends FragmentActivity implements
		View.OnClickListener,LoaderManager.LoaderCallbacks<Map<String, String>>{

	/**
	 * findViews compares the intent's "type" extra against tixian, using a local variable of the
	 * same name rather than the static field.
	 */
	public static String type ="" , tixian = "tixian" , set_pwd = "set_pwd";
	public static final String TYPE_WITHDRAW = "tixian";
	private SecurityPasswordEditText pay_password;
	private Button o_submit;
	private String amount,bankcardnumber;
	private ImageView go_back;
	private LoaderManager lm;
	/**
	 * Produces a 14-digit local-time string with no separators; one value is reused for both the
	 * signed map and the JSON body so they match.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
	private HandleError handler_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lm = getSupportLoaderManager();
		handler_error = new HandleError(this);
		setContentView(R.layout.enterpaymentpassword);
		AppUtil.updateStatusbar(this);
		findViews();
		setlisten();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void findViews(){
		((TextView)findViewById(R.id.title)).setText("输入支付密码");
		go_back = (ImageView)findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		pay_password = (SecurityPasswordEditText) findViewById(R.id.pay_password);
		o_submit = (Button) findViewById(R.id.o_submit);
		// Callers must pass extras with a "type" key; when it is not tixian, bankcardnumber and
		// amount stay null and are sent as such.
		Bundle bd = getIntent().getExtras();
		String type = bd.getString("type");
		if(type.equals(tixian)){
			bankcardnumber = bd.getString("bankcardnumber");
			amount = bd.getString("amount");
		}
	}
	private void setlisten() {
		o_submit.setOnClickListener(this);
		go_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
			case R.id.o_submit:
				if (TextUtils.isEmpty(pay_password.getstr())) {
					ToastShow.show("请输入支付密码");
				} else {
					PublicDialog.showDilog(this);
					// initLoader reuses an existing loader with id 1 instead of starting a new
					// request, so onLoadFinished destroys it to let the next tap post again.
					lm.initLoader(1,null,this);
				}
				break;
		}
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int positon, Bundle args) {
		JSONObject jt = null;
		String path = "";
		try{
			Date date = new Date();
			String time = sDateFormat.format(date);
			// Only id 1 builds a request; any other id leaves jt null and path empty.
			if(positon == 1){
				//提交操作
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "YOUR_APP_ID");
				map.put("timestamp", time);
				map.put("app_stoken",SaveData.getString("app_stoken", ""));
				map.put("partyid",SaveData.getString("partyid", ""));
				map.put("productname", "我的钱包");
				// The password is sent only as its MD5 digest, computed the same way in the map
				// and the JSON body.
				map.put("tradepwd", MD5.md5(pay_password.getstr()));
				map.put("partyrealname", SaveData.getString("realname", ""));
				map.put("partyname",SaveData.getString("partyname", ""));
				map.put("businessnumber","");
				map.put("bankcardnumber", bankcardnumber);
				map.put("backurl", "");
				map.put("amount",amount);
				map.put("accountproperty", "个人");
				map.put("description","");
				map.put("accountnumber",SaveData.getString("accountNumber", ""));
				jt = new JSONObject();
				jt.put("appid",  "YOUR_APP_ID");
				jt.put("timestamp", time);
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken",SaveData.getString("app_stoken", ""));
				jt.put("partyid",SaveData.getString("partyid", ""));
				jt.put("accountnumber",SaveData.getString("accountNumber", ""));
				jt.put("accountproperty","个人");
				jt.put("amount", String.valueOf(amount));
				jt.put("backurl", "");
				jt.put("bankcardnumber",bankcardnumber);
				jt.put("businessnumber","");
				jt.put("partyname",SaveData.getString("partyname", ""));
				jt.put("partyrealname",SaveData.getString("realname", ""));
				jt.put("tradepwd",MD5.md5(pay_password.getstr()));
				jt.put("description","");
				jt.put("productname","我的钱包");
				path = InterfaceAddress.insertAccountWithdrawOrderForPwd;
			}
		}catch (Exception e){}
		// Any exception while building is swallowed, and a loader is still returned with whatever
		// jt and path hold at that point.
		return new AsyncTaskLoad(this, jt, handler_error, path, "post");
	}
	@Override
	public void onLoadFinished(Loader<Map<String, String>> load, Map<String, String> map) {
		try{
			if(load.getId() == 1){
				//提交
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					// A missing "rs" throws here; the catch logs it and the finally still destroys
					// the loader.
					if(rs.equals("success")){
						PublicDialog.can_payCanDialog();
						ToastShow.show("提现申请成功！");
						Intent it = new Intent();
						it.putExtra("type", 1);
						// Result code 1 with extra type=1 signals the caller that the withdrawal
						// request succeeded.
						setResult(1,it);
						finish();
					}else{
						PublicDialog.can_payCanDialog();
						ToastShow.show(msg);
					}
				} else {
					ToastShow.show("出现异常");
					PublicDialog.can_payCanDialog();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			lm.destroyLoader(1);
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the progress dialog so it does not outlive the activity.
		PublicDialog.can_payCanDialog();
	}
	private class HandleError extends Handler {
		/**
		 * Holds the activity weakly so that queued messages are ignored once it has been
		 * collected.
		 */
		private WeakReference<Activity> reference;

		public HandleError(Activity activity){
			reference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				switch (msg.what) {
					// Code 1 means a failed request: the toast says timeout if the network is up
					// and asks the user to check the connection otherwise. Code 2 carries a server
					// message string in obj.
					case 1:
						if (CrashHandler
								.isNetworkAvailable(Enterpaymentpassword.this)) {
							ToastShow.show("连接超时");
						} else {
							ToastShow.show("网络异常，请检查网络连接");
						}
						break;
					case 2:
						String msginfo = (String) msg.obj;
						ToastShow.show(msginfo);
						break;
				}
			}
		}
	}
}
