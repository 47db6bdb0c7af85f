/*
 * Runs the signup screen where a user enters a real name, phone number, password and verification
 * code. Button taps check the inputs and start one of three loaders: id 1 requests a text-message
 * code, id 3 requests a voice code and id 2 submits the registration. Results come back in
 * onLoadFinished, and failures reported through handler_error show a message and re-enable the
 * controls. A content observer on the SMS provider sends a received code to handler_sms to fill in
 * the code field. A successful signup saves the credentials and returned ids, then opens
 * Registration02.
 */
package com.ixlaria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.biz.RegistrationBiz;
import com.ixlaria.biz.RegistrationBizImpl;
import com.ixlaria.biz.WaitingToRegisterAgain;
import com.draleno.module.common.base.BaseActivity;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.biz.MyContentObserver;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.manager.ui.customUI.MaxLengthWatcher;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

/**
 * 注册页面（输入手机号和验证码）
 */
public class Registration01 extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, OnClickListener {
	private Button gets_verification_code, next;
	/**
	 * Gets message 1000 carrying a starting count of 60 after the code request succeeds, and is
	 * cleared in onDestroy so no delayed message stays queued.
	 */
	private WaitingToRegisterAgain again;
	private EditText enter_verification_code, phone_number, set_password,
			realname;
	private ImageView on_return;
	private FrameLayout log_progress, z_yanzhengma;
	private TextView xiyi;
	private int fasongnum = 60;
	private RegistrationBiz biz = new RegistrationBizImpl();
	private CheckBox box;
	/**
	 * Loader ids 1, 2 and 3 are shared by onClick, onCreateLoader and onLoadFinished, so each id
	 * must mean the same request in all three.
	 */
	private LoaderManager lm;
	private MyContentObserver observer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_01);
		ChApplication.addActivity(this);
		lm = getSupportLoaderManager();
		// handler_sms is a field initializer, so it already exists here even though it is declared
		// further down.
		observer = new MyContentObserver(this, handler_sms);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, observer);
		// findview must run first, because setparameter, setlisenter and the
		// WaitingToRegisterAgain constructor all use the views it looks up.
		findview();
		setparameter();
		setlisenter();

		again = new WaitingToRegisterAgain(gets_verification_code,z_yanzhengma);
		PublicParameter.iszhuceyanzheng=false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void setparameter() {
		String pho = PublicParameter.regist_userpho;
		// Fills in the number kept in PublicParameter.regist_userpho, which a submitted signup
		// sets, so the user does not have to type it again.
		if (!"".equals(pho)) {
			phone_number.setText(pho);
		}
	}
	/*
	 * 设置相应的监听
	 */
	private void setlisenter() {
		next.setOnClickListener(this);
		// Next stays disabled until the checkbox is ticked, which matches the grey background
		// findview sets.
		next.setClickable(false);
		gets_verification_code.setOnClickListener(this);
		on_return.setOnClickListener(this);
		xiyi.setOnClickListener(this);
		z_yanzhengma.setOnClickListener(this);
		box.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					next.setBackgroundResource(R.drawable.login_btn_bg);
					next.setClickable(true);
				} else {
					next.setBackgroundResource(R.color.hui);
					next.setClickable(false);
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (again != null) {
			again.removeMessages(1000);
			again = null;
		}
		// Unregistering here pairs with the register call in onCreate, so the observer no longer
		// posts to this activity after it is gone.
		getContentResolver().unregisterContentObserver(observer);
	}

	/*
	 * 查找相应的控件
	 */
	private void findview() {
		log_progress = (FrameLayout) findViewById(R.id.log_progress);
		((TextView) findViewById(R.id.title)).setText("会员注册");
		next = (Button) findViewById(R.id.next_01);
		gets_verification_code = (Button) findViewById(R.id.gets_verification_code);
		phone_number = (EditText) findViewById(R.id.phone_number);
		enter_verification_code = (EditText) findViewById(R.id.enter_verification_code);
		set_password = (EditText) findViewById(R.id.set_password);
		on_return = (ImageView) findViewById(R.id.go_back);
		on_return.setVisibility(View.VISIBLE);
		box = (CheckBox) findViewById(R.id.box);
		xiyi = (TextView) findViewById(R.id.xiyi);
		next.setBackgroundResource(R.color.hui);
		realname = (EditText) findViewById(R.id.realname);
		realname.addTextChangedListener(new MaxLengthWatcher(20, realname));
		z_yanzhengma = (FrameLayout) findViewById(R.id.z_yanzhengma);
	}

	@Override
	public void onClick(View v) {
		// Read once per click and shared by every branch below.
		final String iphone = phone_number.getText().toString().trim();
		switch (v.getId()) {
		case R.id.go_back:
			MobclickAgent.onEvent(this, "finsih_Registration01");
			this.finish();
			break;
		case R.id.gets_verification_code:
			// The code request checks emptiness, then length, then isNumeric; submit checks
			// isNumeric before length, so a 6-character input that isNumeric rejects gets the
			// length message here but the format message on submit.
			if (TextUtils.isEmpty(iphone)) {
				ToastShow.show(this, "您还没有输入手机号码");
			} else if (iphone.length() != 11) {
				ToastShow.show(this, "您输入手机号码没有11位");
			} else if (!RegistrationBizImpl.isNumeric(iphone)) {
				ToastShow.show(this, "您输入手机号码格式不正确");
			} else {
				log_progress.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(this, "gets_verification_code01");
				// initLoader reuses an existing loader with the same id instead of restarting it,
				// which is why onLoadFinished destroys loader 1 so the next tap starts a new
				// request.
				lm.initLoader(1, null, this);
			}
			break;
		case R.id.xiyi:
			Intent intent = new Intent(this, Agreement.class);
			startActivity(intent);
			break;
		case R.id.z_yanzhengma:
			// Shows a dialog built from the yanzhemg layout; tapping its zhidao view asks for a
			// voice code and closes the dialog.
			View view = getLayoutInflater().inflate(R.layout.yanzhemg, null);
			FrameLayout gps_start = (FrameLayout) view
					.findViewById(R.id.zhidao);
			final Dialog builder = new AlertDialog.Builder(this).setView(view)
					.show();
			gps_start.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sendloadr();
					builder.cancel();
				}
			});
			break;
		case R.id.next_01:
			final String verification_code = enter_verification_code.getText()
					.toString().trim();
			final String pwd = set_password.getText().toString().trim();
			if (TextUtils.isEmpty(realname.getText().toString().trim())) {
				ToastShow.show(this, "请输入真实姓名");
			} else if (TextUtils.isEmpty(iphone)) {
				ToastShow.show(this, "您还没有输入手机号码");
			} else if (!RegistrationBizImpl.isNumeric(iphone)) {
				ToastShow.show(this, "您输入手机号码格式不正确");
			} else if (iphone.length() != 11) {
				ToastShow.show(this, "您输入手机号码没有11位");
			} else if (TextUtils.isEmpty(verification_code)) {
				ToastShow.show(this, "您还没有输入验证码");
			} else if (TextUtils.isEmpty(pwd)) {
				ToastShow.show(this, "您还没有输入密码");
			} else {
				// Blocking Next stops a second submit until onLoadFinished or handler_error makes
				// it clickable again.
				next.setClickable(false);
				log_progress.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(this, "submit_Registration01");
				PublicParameter.regist_userpho = iphone;
				lm.initLoader(2, null, this);
			}
			break;
		default:
			break;
		}
	}

	public void sendloadr() {
		// Destroying first makes every call start a new request, even if an earlier loader 3 is
		// still registered.
		lm.destroyLoader(3);
		lm.initLoader(3, null, this);
	}

	/*
	 * 接收短信验证码并自动填入的handler
	 */
	private Handler handler_sms = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// MyContentObserver is given this handler; what 3 carries the code as a String in obj.
			switch (msg.what) {
			// 填入短信验证码
			case 3:
				String num = (String) msg.obj;
				enter_verification_code.setText(num);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle arg1) {
		String[] key = null;
		String[] value = null;
		String path = "";
		// The phone number is read when the loader is created, not copied from the click, so both
		// hold the same text only if the field was not edited in between.
		String mobilenumbers = phone_number.getText().toString().trim();
		if (id == 1) {
			key = new String[] { "mobilenumber", "type" };
			value = new String[] { mobilenumbers, "注册" };
			path = "https://api.example/goodstaxiappcs/selectSmsIdentifyCodeByMobileNumber";
		} else if (id == 2) {
			// Joins release, model and SDK level, with a dash only after the release: "4.4.2", "X"
			// and "19" become "4.4.2-X19".
			String vit = Build.VERSION.RELEASE + "-" + Build.MODEL
					+ Build.VERSION.SDK;
			// Keys and values are parallel arrays, so key[i] is sent with value[i]; partyname is
			// always sent empty.
			key = new String[] { "realname", "mobilenumber", "type",
					"partyname", "password", "identifycode", "os" };
			value = new String[] { realname.getText().toString().trim(),
					mobilenumbers, "注册", "",
					set_password.getText().toString().trim(),
					enter_verification_code.getText().toString().trim(), vit };
			path = "https://api.example/goodstaxiappcs/insertPartyAndAccountNew";
		} else if (id == 3) {
			key = new String[] { "mobilenumber", "type" };
			value = new String[] { mobilenumbers, "注册" };
			path = "https://api.example/goodstaxiappcs/sendVoiceCode";
		}

		// handler_error is passed to the loader so it can report failures there instead of through
		// onLoadFinished.
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	/**
	 * 加载数据完毕后调用
	 */
	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> data) {
		if (loader.getId() == 1) {
			if (data != null && data.size() > 0) {
				String rs = data.get("rs");
				String msg = data.get("msg");
				if ("success".equals(rs)) {
					Message message = Message.obtain();
					message.what = 1000;
					Bundle bundle = new Bundle();
					bundle.putInt("num", 60);
					message.setData(bundle);
					// Starts the resend countdown one second from now with 60 as the first count.
					again.sendMessageDelayed(message, 1000);
				} else {
					Message message = Message.obtain();
					message.obj = msg;
					message.what = 2;
					handler_error.sendMessage(message);
				}
			} else {
				ToastShow.show(this, "获取验证失败");
			}
			// Runs for every outcome, so the progress view is always hidden and loader 1 is always
			// freed.
			log_progress.setVisibility(View.GONE);
			lm.destroyLoader(1);
		} else if (loader.getId() == 2) {
			if (data != null && data.size() > 0) {
				String rs = data.get("rs");
				String msg = data.get("msg");
				if ("success".equals(rs)) {
					try {
						// On success, data is expected to hold a JSON object with partyid and
						// operatorid; a missing key or bad JSON only prints a stack trace and
						// leaves the user on this screen.
						JSONObject jo = new JSONObject(data.get("data"));
						SaveData.saveUserData(phone_number.getText()
								.toString().trim(), set_password.getText()
								.toString().trim(), "", "");
						SaveData.putString("partyid", jo.getString("partyid"));
						SaveData.putString("operatorid",
								jo.getString("operatorid"));
						Intent intent = new Intent(Registration01.this,
								Registration02.class);
						Bundle bundle = new Bundle();
						bundle.putString("partyid", jo.getString("partyid"));
						intent.putExtras(bundle);
						startActivity(intent);
						// overridePendingTransition is called after finish, so the slide animation
						// applies to switching from this screen to Registration02.
						finish();
						overridePendingTransition(R.anim.in_from_down,
								R.anim.out_to_up);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Message message = Message.obtain();
					message.what = 2;
					message.obj = msg;
					handler_error.sendMessage(message);
				}
			} else {
				Message message = Message.obtain();
				message.what = 2;
				message.obj = "注册失败";
				handler_error.sendMessage(message);
			}
			// Runs for success and failure alike, so the button and progress view are restored
			// even when an error message was also posted.
			next.setClickable(true);
			log_progress.setVisibility(View.GONE);
			lm.destroyLoader(2);
		}else if(loader.getId()==3){
			if (data != null && data.size() > 0) {
				String rs = data.get("rs");
				String msg = data.get("msg");
				// A successful voice-code request only resets PublicParameter.iszhuceyanzheng; a
				// failure shows the server's msg text.
				if ("success".equals(rs)) {
					PublicParameter.iszhuceyanzheng=false;
					lm.destroyLoader(3);
				} else {
					ToastShow.show(this, msg);
				}
			} else {
				ToastShow.show(this, "获取语音验证失败");
			}
			lm.destroyLoader(3);
		}
	}

	private Handler handler_error = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// what 1 gives two messages: a timeout when the network is reachable, or a
				// connection error when it is not.
				if (CrashHandler.isNetworkAvailable(Registration01.this)) {
					ToastShow.show(Registration01.this, "连接超时");
				} else {
					ToastShow.show(Registration01.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(Registration01.this, msginfo);
				break;
			}
			// These run for any what value, so every posted error, including an unknown one, hides
			// the progress view and re-enables both buttons.
			log_progress.setVisibility(View.GONE);
			next.setClickable(true);
			gets_verification_code.setClickable(true);
		}
	};

	/**
	 * Empty because no loader data is kept after onLoadFinished, so there is nothing to release
	 * here.
	 */
	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {
	}

}
