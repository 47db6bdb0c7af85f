/*
 * An activity for setting or recovering a payment password that gathers an 11-digit number in
 * pay_pwd, an ID card number and an SMS code. Tapping pay_submit validates the number and starts
 * loader 1, which posts a signed request for a text-message code. The z_yanzhengma frame opens a
 * dialog whose button sets iscall to 2 and restarts loader 2, which posts a voice-code request.
 * onLoadFinished either starts the resend countdown in WaitingToRegisterAgain or reports the error
 * through HandleError, and a content observer on the SMS provider fills in the code field.
 * t_submit validates all three fields and passes them, together with type, to
 * Setmobilepaymentpassword_two.
 */
package com.bradeno.android.activity.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.android.handler.WaitingToRegisterAgain;
import com.bradeno.common.biz.MyContentObserver;
import com.bradeno.common.biz.RegistrationBizImpl;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.Pay_FilterUtils;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class Setmobilepaymentpassword extends FragmentActivity implements
		View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>> {
	private ImageView go_back;
	private Button me_submit, pay_submit;
	private EditText pay_pwd, pay_sfz, pay_duanxin;
	/**
	 * Read from the extra keyed by types. A value of 1 picks the set-password title and request
	 * type; any other value, including the default 0 when there are no extras, picks the
	 * forgot-password variant.
	 */
	private int type = 0;
	public static String types = "types";
	/**
	 * The pattern produces a 14-digit timestamp running from year to seconds, used both in the
	 * signed map and in the JSON body.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.getDefault()); // 给时间戳制定格式
	private MyContentObserver observer;
	private WaitingToRegisterAgain again;
	private LoaderManager lm;
	private FrameLayout z_yanzhengma;
	/**
	 * onCreateLoader builds a request for loader 2 only while this is 2. It is set just before
	 * sendloadr and returned to 1 after a successful voice request.
	 */
	private int iscall = 1;// 1 默认 2 语音
	private HandleError handler_error;
	/**
	 * MyContentObserver posts to this handler; what == 3 carries the code string it read, which is
	 * copied into the code field.
	 */
	private Handler handler_sms = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3: // 从短信中读到的验证码
				String num = (String) msg.obj;
				pay_duanxin.setText(num);

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the window feature
		// call fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		lm = getSupportLoaderManager();
		setContentView(R.layout.setmobilepaymentpassword);
		AppUtil.updateStatusbar(this);
		// Created before any loader can start, because each AsyncTaskLoad is handed this handler
		// for its error messages.
		handler_error = new HandleError(this);
		findViews();
		setlisten();
		// Registered with notifyForDescendants set to true so changes under the SMS URI are also
		// seen. It is unregistered in onDestroy.
		observer = new MyContentObserver(this, handler_sms);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, observer);
		// Must run after findViews, because the countdown handler is given pay_submit and
		// z_yanzhengma.
		again = new WaitingToRegisterAgain(pay_submit, z_yanzhengma);
	}

	private void setlisten() {
		go_back.setOnClickListener(this);
		me_submit.setOnClickListener(this);
		pay_submit.setOnClickListener(this);
		z_yanzhengma.setOnClickListener(this);
		// The name registered here is removed again by the go_back click and by the back key.
		ActivityManager.addActivity(Setmobilepaymentpassword.this,
				"Setmobilepaymentpassword");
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

	private void findViews() {
		TextView title = (TextView) findViewById(R.id.title);
		Bundle bd = getIntent().getExtras();
		// With no extras, type stays 0 and the title keeps the text from the layout.
		if (bd != null) {
			type = bd.getInt(types);
			if (type == 1) {
				title.setText("设置支付密码");
			} else {
				title.setText("忘记支付密码");
			}
		}
		pay_pwd = (EditText) findViewById(R.id.pay_pwd);
		pay_sfz = (EditText) findViewById(R.id.pay_sfz);
		pay_duanxin = (EditText) findViewById(R.id.pay_duanxin);
		z_yanzhengma = (FrameLayout) findViewById(R.id.z_yanzhengma);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		me_submit = (Button) findViewById(R.id.t_submit);
		pay_submit = (Button) findViewById(R.id.pay_submit);
	}

	@Override
	public void onClick(View v) {
		final String iphone = pay_pwd.getText().toString().trim();
		final String identityCard = pay_sfz.getText().toString().trim();
		final String pay_duanxins = pay_duanxin.getText().toString().trim();
		// matches() tests the whole string: 15 digits, optionally followed by two digits and one
		// character from the bracket class. Only the t_submit branch uses the result.
		String idCardPattern = "\\d{15}(\\d{2}[\\d{1}|x|X])?";
		boolean pass = identityCard.matches(idCardPattern);
		switch (v.getId()) {

		case R.id.go_back:
			ActivityManager.removeActivity("Setmobilepaymentpassword");
			finish();
			break;
		case R.id.pay_submit:
			if (TextUtils.isEmpty(iphone)) {
				ToastShow.show("您还没有输入手机号码");
				return;
			}
			if (iphone.length() != 11) {
				ToastShow.show("您输入手机号码没有11位");
				return;
			} else {
				boolean num = RegistrationBizImpl.isNumeric(iphone);
				if (!num) {
					ToastShow.show("您输入手机号码格式不正确");
					return;
				} else {
					// Turned off so repeated taps cannot queue more sends. onLoadFinished turns it
					// back on only when the request fails.
					pay_submit.setClickable(false);
					PublicDialog.showDilog(Setmobilepaymentpassword.this);
					// initLoader reuses an existing loader with the same id. onLoadFinished
					// destroys loader 1, so each accepted tap creates a fresh request.
					lm.initLoader(1, null, this);

				}
			}

			break;
		case R.id.t_submit:

			if (TextUtils.isEmpty(iphone)) {
				ToastShow.show("您还没有输入手机号码");
				return;
			}
			if (iphone.length() != 11) {
				ToastShow.show("您输入手机号码没有11位");
				return;
			} else {
				boolean num = RegistrationBizImpl.isNumeric(iphone);
				if (!num) {
					ToastShow.show("您输入手机号码格式不正确");
					return;
				} else {
					if (!pass) {
						ToastShow.show("您的身份证号码填写不正确");
						return;
					}
					if (TextUtils.isEmpty(pay_duanxins)) {
						ToastShow.show("验证号码没有输入");
						return;
					}
					// The next screen receives the extras type, iphone, sfzNum and pay_duanxins.
					// This screen stays on the back stack.
					Intent intent = new Intent(
							Setmobilepaymentpassword.this,
							Setmobilepaymentpassword_two.class);
					Bundle bd = new Bundle();
					bd.putInt("type", type);
					bd.putString("iphone", iphone);
					bd.putString("sfzNum", identityCard);
					bd.putString("pay_duanxins", pay_duanxins);
					intent.putExtras(bd);
					startActivity(intent);
				}
			}
			break;
		case R.id.z_yanzhengma:
			final View view = getLayoutInflater().inflate(
					R.layout.yanzhemg, null);
			FrameLayout gps_start = (FrameLayout) view
					.findViewById(R.id.zhidao);
			final Dialog builder = new AlertDialog.Builder(this).setView(view)
					.show();
			gps_start.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// iscall has to be set before sendloadr, because onCreateLoader reads it to
					// decide whether to build the voice request.
					iscall = 2;
					sendloadr();
					builder.cancel();
				}
			});
			break;
		}

	}

	public void sendloadr() {
		// Destroying the loader first forces initLoader to call onCreateLoader again instead of
		// returning the earlier result.
		lm.destroyLoader(2);
		lm.initLoader(2, null, this);
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		// Both branches build the same signed fields and differ only in the endpoint path.
		String path = "";
		JSONObject jt = null;
		try {
			String mobilenumbers = pay_pwd.getText().toString().trim();
			if (id == 1) {
				Date date = new Date();
				String time = sDateFormat.format(date);
				// The sign is computed over this map, so type must be added to the map before the
				// sign call. The JSON body carries the same fields plus the resulting sign.
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("shortnumber", "200");
				map.put("minute", "30");
				map.put("mobilenumber", mobilenumbers);
				jt = new JSONObject();
				jt.put("mobilenumber", mobilenumbers);
				if (type == 1) {
					jt.put("type", "设置支付密码");
					map.put("type", "设置支付密码");
				} else {
					jt.put("type", "忘记支付密码");
					map.put("type", "忘记支付密码");
				}
				jt.put("appid", "ehuodi");
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("shortnumber", "200");
				jt.put("minute", "30");
				jt.put("timestamp", time);
				path = InterfaceAddress.smsSendMessage;
			} else if (id == 2 && iscall == 2) {
				Date date = new Date();
				String time = sDateFormat.format(date);
				Map<String, String> map = new HashMap<String, String>();
				map.put("appid", "ehuodi");
				map.put("timestamp", time);
				map.put("app_stoken", SaveData.getString("app_stoken", ""));
				map.put("shortnumber", "200");
				map.put("minute", "30");
				map.put("mobilenumber", mobilenumbers);
				jt = new JSONObject();
				jt.put("mobilenumber", mobilenumbers);
				if (type == 1) {
					jt.put("type", "设置支付密码");
					map.put("type", "设置支付密码");
				} else {
					jt.put("type", "忘记支付密码");
					map.put("type", "忘记支付密码");
				}
				jt.put("appid", "ehuodi");
				jt.put("sign", Pay_FilterUtils.sign(map, Pay_FilterUtils.key));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				jt.put("shortnumber", "200");
				jt.put("minute", "30");
				jt.put("timestamp", time);
				path = InterfaceAddress.smsSendVoiceShortMessage;
			}

		} catch (Exception e) {
		}
		// Request failures are reported through handler_error, whose what == 1 and 2 cases show
		// toasts.
		return new AsyncTaskLoad(Setmobilepaymentpassword.this, jt,
				handler_error, path, "post");
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> data) {
		try {
			// Result of the text-message code request.
			if (loader.getId() == 1) {
				if (data.size() > 0) {

					String rs = data.get("rs");
					String msg = data.get("msg");
					if ("success".equals(rs)) {
						Message message = Message.obtain();
						message.what = 1000;
						Bundle bundle = new Bundle();
						bundle.putInt("num", 30);
						message.setData(bundle);
						// On success, a 30-second countdown is handed to the resend handler,
						// starting one second from now. pay_submit was made unclickable on click.
						// Only the failure paths here make it clickable again.
						again.sendMessageDelayed(message, 1000L);
					} else {
						pay_submit.setClickable(true);
						Message message = Message.obtain();
						message.obj = msg;
						message.what = 2;
						handler_error.sendMessage(message);
					}

				} else {
					pay_submit.setClickable(true);
					ToastShow.show("获取验证失败");
				}
				lm.destroyLoader(1);

			} else if (loader.getId() == 2) {
				// Result of the voice code request. On success, PublicParameter.iszhuceyanzheng is
				// cleared and iscall goes back to the default of 1.
				if (data != null && data.size() > 0) {
					String rs = data.get("rs");
					String msg = data.get("msg");
					if ("success".equals(rs)) {
						PublicParameter.iszhuceyanzheng = false;
						iscall = 1;
					} else {
						ToastShow.show(msg);
					}
				} else {
					ToastShow.show("获取语音验证失败");
				}
				loader.reset();
				lm.destroyLoader(3);
				lm.hasRunningLoaders();
			}

		} catch (Exception e) {

			pay_submit.setClickable(true);
			e.printStackTrace();
		} finally {
			// Runs on every path, so the next initLoader with the same id builds a new loader. It
			// also dismisses the progress dialog that was shown when pay_submit was tapped.
			lm.destroyLoader(loader.getId());
			PublicDialog.can_payCanDialog();
		}

	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}

	/**
	 * Holds the activity through a WeakReference, so a queued message does not keep the activity
	 * alive. what == 1 reports a timeout or a network failure, and what == 2 shows the server text
	 * in msg.obj.
	 */
	private class HandleError extends Handler {
		private WeakReference<Activity> reference;

		public HandleError(Activity reference) {
			this.reference = new WeakReference<Activity>(reference);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the activity has already been collected, the message is dropped.
			if (reference.get() != null) {
				switch (msg.what) {
				case 1:
					// When the network is available, the failure is reported as a connection
					// timeout; otherwise the user is asked to check the connection.
					boolean available = CrashHandler.isNetworkAvailable(Setmobilepaymentpassword.this);
					if (available) {
						ToastShow.show("连接超时");
					} else {
						ToastShow.show("网络异常，请检查网络连接");
					}
					break;
				case 2:
					String msginfo = (String) msg.obj;
					ToastShow.show(msginfo);
					break;
				default:
					break;
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (again != null) {
			// Removing the pending countdown messages stops them from touching the views after the
			// activity is destroyed.
			again.removeMessages(1000);
			again = null;
		}
		// Dismisses any progress dialog still showing if the activity ends while a request is in
		// flight.
		PublicDialog.can_payCanDialog();
		getContentResolver().unregisterContentObserver(observer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Acts only on the key-down event, and does what the go_back click does, so the
		// ActivityManager entry is removed before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityManager.removeActivity("Setmobilepaymentpassword");
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
