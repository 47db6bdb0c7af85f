/*
 * Runs the second step of setting or resetting a six-digit payment password. It reads the phone
 * number, ID number, SMS code and mode from the launching intent's extras. After the two entries
 * match, it starts loader 1, which posts the MD5-hashed password together with a signature over
 * the same fields. onLoadFinished reports the outcome. On success, the dialog's button calls back
 * into makt, which closes the earlier steps registered in ActivityManager. Timeouts and server
 * errors arrive separately through HandleError.
 */
package com.bradeno.android.activity.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.ui.customUI.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

//设置手机支付密码第二步
@SuppressLint("HandlerLeak")
public class Setmobilepaymentpassword_two extends FragmentActivity implements View.OnClickListener,
		LoaderManager.LoaderCallbacks<Map<String, String>>,PublicDialog.Nextmakt {
	/**
	 * Obtained in onCreate and used only for loader id 1, which submit starts and onLoadFinished
	 * destroys.
	 */
	private LoaderManager lm;
	private ImageView go_back;
	private SecurityPasswordEditText o_password,t_password;
	private Button o_submit;
	/**
	 * Filled from intent extras in findViews; sfzNum is sent as cardnumber and pay_duanxins as
	 * identifycode.
	 */
	private String iphone,sfzNum,pay_duanxins;
	/**
	 * A value of 1 sends the set-password label as the request type; any other value sends the
	 * forgot-password label.
	 */
	private int type;
	/**
	 * Its button callback reaches makt once onLoadFinished registers this activity with
	 * setNextmakt.
	 */
	private PublicDialog dialog =new PublicDialog();
	
	/**
	 * Handed to AsyncTaskLoad so the loader can report timeouts (what 1) and error text (what 2).
	 */
	private HandleError handler_error;
	/**
	 * Produces a 14-digit timestamp from year down to second, shared by the signed map and the
	 * JSON body.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.getDefault());
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		lm = getSupportLoaderManager();
		setContentView(R.layout.setmobilepaymentpassword_two_security);
		AppUtil.updateStatusbar(this);
		handler_error = new HandleError(this);
		findViews();
		// Must follow findViews, because it attaches listeners to the views found there.
		setlisten();

	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
	private void setlisten() {
		o_submit.setOnClickListener(this);
		go_back.setOnClickListener(this);
		// Registers under a fixed key so that makt and the back button can find and remove this
		// screen.
		ActivityManager.addActivity(this, "Setmobilepaymentpassword_two");
	}

	private void findViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("设置支付密码");
		
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		o_password = (SecurityPasswordEditText) findViewById(R.id.o_password);
		t_password = (SecurityPasswordEditText) findViewById(R.id.t_password);
		o_submit = (Button) findViewById(R.id.o_submit);
		// Expects the launching intent to carry these four extras.
		Bundle bd = getIntent().getExtras();
		iphone = bd.getString("iphone");
		sfzNum= bd.getString("sfzNum");
		type= bd.getInt("type");
		pay_duanxins= bd.getString("pay_duanxins");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			ActivityManager.removeActivity("Setmobilepaymentpassword_two");
			finish();
			break;
		case R.id.o_submit:
			submit();
			break;
		default:
			break;
		}

	}

	private void submit() {

		String pwd1 = o_password.getstr();
		String pwd2 = t_password.getstr();

		// Empty input and wrong length give the same prompt; for example, "12345" fails because
		// its length is 5.
		if (!TextUtils.isEmpty(pwd1)) {
			if (pwd1.length() != 6) {
				ToastShow.show("请输入6位新密码");
				return;
			}
		} else {
			ToastShow.show("请输入6位新密码");
			return;
		}
		if (!TextUtils.isEmpty(pwd2)) {
			if (pwd2.length() != 6) {
				ToastShow.show("请再次输入6位新密码");
				return;
			}
		} else {
			ToastShow.show("请再次输入6位新密码");
			return;
		}

		// Reached only when both entries have exactly six characters.
		if (!pwd1.equals(pwd2)) {
			ToastShow.show("两次输入的密码不一致，请重新输入。");
			return;
		}
		PublicDialog.showDilog(this);
		// Stays unclickable until the finally block in onLoadFinished re-enables it, which blocks
		// double submission while the request runs.
		o_submit.setClickable(false);
		lm.initLoader(1, null, this);
		
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int arg0, Bundle arg1) {
		// If the id isn't 1 or building throws, the loader is still created, with a null body and
		// an empty path.
		JSONObject jt = null;
		String path="";
		try {
			Date date = new Date();
			String time = sDateFormat.format(date);
			if (arg0 == 1) {// 设置支付密码
				// Holds the same fields as the JSON body except sign; the signature is computed
				// over this map, so both must carry identical values, including the same time.
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("partyid", SaveData.getString("partyid", ""));
				map.put("accountnumber",
						SaveData.getString("accountNumber", ""));
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				// Only the MD5 hash of the first entry is sent, never the raw digits.
				map.put("tradepwd", MD5.md5(o_password.getstr()));
				map.put("partytype", "个人");
				map.put("cardnumber", sfzNum);
				map.put("identifycode", pay_duanxins);
				map.put("mobilenumber", iphone);
			    if(type==1){
			    	map.put("type", "设置支付密码");
			    }else{
			    	map.put("type", "忘记支付密码");
			    }
				jt = new JSONObject();
				jt.put("appid", "ehuodi");
				jt.put("timestamp", time);
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("accountnumber",
						SaveData.getString("accountNumber", ""));
			
				jt.put("tradepwd", MD5.md5(o_password.getstr()));
				jt.put("partytype", "个人");
				jt.put("cardnumber", sfzNum);
				jt.put("identifycode", pay_duanxins);
				jt.put("mobilenumber", iphone);
			    if(type==1){
			    	jt.put("type", "设置支付密码");
			    }else{
			    	jt.put("type", "忘记支付密码");
			    }
				path = InterfaceAddress.updatePartyAccountTradePwdByPartyIdAndAccountNumber;
			}
		} catch (Exception e) {
			
		}
		// Posts jt to path in the background; the resulting map comes back to onLoadFinished.
		return new AsyncTaskLoad(this, jt, handler_error,path, "post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> arg0,
			Map<String, String> map) {
		try {
			if (arg0.getId() == 1) {
				// An empty result map is treated as a generic failure.
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						// The dialog is shown with tag 1, which makt uses to finish the
						// payment-password flow.
						dialog.setNextmakt(this);
						dialog.showDialog(this, "支付密码设置成功，切勿将信息告诉他人！", "我知道了",
								-1, 1, false, false);
					}else if(msg.equals("无权限访问")){
						ToastShow.show("您的权限已失效，请重新登录获取！");
						SaveData.cleanShared(this, "");
					} else {
						ToastShow.show(msg);
					}
				} else {
					ToastShow.show("设置支付密码失败");
				}
				// Destroying loader 1 makes the next submit create a fresh request, because
				// initLoader would otherwise reuse this finished loader and its result.
				lm.destroyLoader(1);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs even when handling throws, so the progress dialog always closes and the button
			// always comes back.
			PublicDialog.can_payCanDialog();
			o_submit.setClickable(true);
		}

	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

	/**
	 * Holds the activity only weakly, so pending messages don't keep it alive; messages are
	 * dropped once it is gone.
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
				case 1:// 连接超时
					// A timeout is reported as such only while the network is available; otherwise
					// a network-problem message is shown.
					if (CrashHandler
							.isNetworkAvailable(Setmobilepaymentpassword_two.this))
						ToastShow.show("连接超时");
					else
						ToastShow.show("网络异常，请检查网络连接");
					break;
				case 2:// 错误信息
					String errcord_failure = (String) msg.obj;
					ToastShow.show(errcord_failure);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Tag 1 comes only from the success dialog; it finishes the earlier step screens if they are
	 * registered, then this one.
	 */
	@Override
	public void makt(int tag) {
		if(tag==1){
			if (ActivityManager.getActivitys().containsKey("Setmobilepaymentpassword")) {
				ActivityManager.getActivity("Setmobilepaymentpassword").finish();
				ActivityManager.removeActivity("Setmobilepaymentpassword");
			}
			if (ActivityManager.getActivitys().containsKey("PaymentSecurity")) {
				ActivityManager.getActivity("PaymentSecurity").finish();
				ActivityManager.removeActivity("PaymentSecurity");
			}
			ActivityManager.removeActivity("Setmobilepaymentpassword_two");
			finish();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and calls removeotherNewActivty instead of the default finish;
		// returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityManager.removeotherNewActivty();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

}
