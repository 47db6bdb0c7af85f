/*
 * Resets a forgotten password through three server calls run as loaders. Id 1 requests an SMS
 * code, id 3 requests a voice code, and id 2 submits the phone, code and new password. onClick
 * validates input and starts loader 1 or 2, while the voice request goes through a confirmation
 * dialog to sendloadr. onCreateLoader builds each request from the current field values, and
 * onLoadFinished handles the reply, then destroys the loader so the next tap sends a fresh request
 * instead of reusing the old result. An SMS content observer feeds received codes into the code
 * field through handler_sms, and handler_error, also given to each loader, shows errors and
 * restores the overlay and buttons.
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
import android.widget.Button;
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
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class ForgetPassword extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener {
	private Button next, gets_verification_code;
	private ImageView on_return;
	private EditText phone_number, enter_verification_code, set_password;
	private FrameLayout log_progress, w_yanzhengma;
	private RegistrationBiz biz = new RegistrationBizImpl();
	private MyContentObserver observer;
	private LoaderManager lm;
	private WaitingToRegisterAgain again;
	/**
	 * Receives messages from the SMS observer; what 3 carries the code as a String in obj and puts
	 * it in the code field.
	 */
	private Handler handler_sms = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				String num = (String) msg.obj;
				enter_verification_code.setText(num);
				break;
			}

		}

	};
	private Handler handler_error = new Handler() {
		// For what 1 it shows a fixed network message, for what 2 it shows the text in obj, and
		// for what 3 it shows nothing. In every case it then hides the progress overlay and makes
		// both buttons clickable again.
		@Override
		public void handleMessage(Message msg) {
			String msginfo;
			switch (msg.what) {
			case 1:
				msginfo = "网络异常，请检查网络连接";
				ToastShow.show(ForgetPassword.this, msginfo);
				break;
			case 2:
				msginfo = (String) msg.obj;
				ToastShow.show(ForgetPassword.this, msginfo);
				break;
			case 3:
				break;
			}
			log_progress.setVisibility(View.GONE);
			next.setClickable(true);
			gets_verification_code.setClickable(true);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget);
		ChApplication.addActivity(this);
		// 界面布局
		findview();
		lm = this.getSupportLoaderManager();
		// Cleared on entry, and cleared again after a successful voice-code request.
		PublicParameter.iszhuceyanzheng = false;
		setlisenter();
		// 获取短信用
		observer = new MyContentObserver(this, handler_sms);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
				true, observer);
		// Built after findview because it needs the bound code button and voice-code frame.
		again = new WaitingToRegisterAgain(gets_verification_code, w_yanzhengma);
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

	// 设置监听器
	private void setlisenter() {
		next.setOnClickListener(this);
		gets_verification_code.setOnClickListener(this);
		on_return.setOnClickListener(this);
		w_yanzhengma.setOnClickListener(this);
	}

	// 界面布局实例
	private void findview() {
		((TextView) findViewById(R.id.title)).setText("忘记密码");
		next = (Button) findViewById(R.id.next_04);
		w_yanzhengma = (FrameLayout) findViewById(R.id.w_yanzhengma);
		gets_verification_code = (Button) findViewById(R.id.gets_verification_code1);
		phone_number = (EditText) findViewById(R.id.phone_number1);
		enter_verification_code = (EditText) findViewById(R.id.enter_verification_code1);
		set_password = (EditText) findViewById(R.id.set_password1);
		on_return = (ImageView) findViewById(R.id.go_back);
		on_return.setVisibility(View.VISIBLE);
		log_progress = (FrameLayout) findViewById(R.id.log_progress);
		// 查看以前是否登录过，登录过将手机号填写已登陆市的手机号
		phone_number.setText(SaveData.getString("iphoneAndUserName", ""));
	}

	/**
	 * All three inputs are read and trimmed on every click, including the back button.
	 */
	@Override
	public void onClick(View v) {
		// 获取手机账号和验证码
		String iphone = phone_number.getText().toString().trim(), enter_verification = enter_verification_code
				.getText().toString().trim(), pwd = set_password.getText()
				.toString().trim();
		switch (v.getId()) {
		case R.id.go_back:
			MobclickAgent.onEvent(this, "jumpfindpassword");
			finish();
			break;
		case R.id.gets_verification_code1:
			// Checks run as empty, then 11 characters, then digits only, so "138001380a" gets the
			// length message here. The submit button checks digits before length, so the same
			// input gets the format message there.
			if (TextUtils.isEmpty(iphone)) {
				ToastShow.show(this, "您还没有输入手机号码");
			} else if (iphone.length() != 11) {
				ToastShow.show(this, "您输入手机号码没有11位");
			} else if (!RegistrationBizImpl.isNumeric(iphone)) {
				ToastShow.show(this, "您输入手机号码格式不正确");
			} else {
				// 联网获取验证码
				log_progress.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(this, "gets_verification_code01");
				lm.initLoader(1, null, this);
			}
			break;
		case R.id.w_yanzhengma:
		{
			// The voice code is only requested after the user taps the frame inside this dialog,
			// which then cancels the dialog.
			View view=getLayoutInflater().inflate(R.layout.yanzhemg, null);
			FrameLayout gps_start=(FrameLayout) view.findViewById(R.id.zhidao);
			final Dialog builder=new AlertDialog.Builder(this).setView(view).show();
			gps_start.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					sendloadr();
					builder.cancel();
				}
				
			});
		}		
			break;
		case R.id.next_04:
			if (TextUtils.isEmpty(iphone)) {
				ToastShow.show(this, "您还没有输入手机号码");
			} else if (!RegistrationBizImpl.isNumeric(iphone)) {
				ToastShow.show(this, "您输入手机号码格式不正确");
			} else if (iphone.length() != 11) {
				ToastShow.show(this, "您输入手机号码没有11位");
			} else if (TextUtils.isEmpty(enter_verification)) {
				ToastShow.show(this, "您还没有输入验证码");
			} else if (TextUtils.isEmpty(pwd)) {
				ToastShow.show(this, "您还没有输入密码");
			} else {
				// 联网重置密码
				MobclickAgent.onEvent(this, "submit_Registration01");// 找回密码提交信息按钮
				log_progress.setVisibility(View.VISIBLE);
				// Stored in the shared parameter before the reset request starts.
				PublicParameter.regist_userpho = iphone;
				lm.initLoader(2, null, this);
			}
			break;

		}
	}

	//语音验证
	public void sendloadr() {
		// Destroying first forces initLoader to create a new loader; an existing loader 3 would
		// otherwise be reused and no new request would be sent.
		lm.destroyLoader(3);
		lm.initLoader(3, null, this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 主线程消息队列移除倒计时
		if (again != null) {
			// Drops any pending countdown message so it does not reach the helper after the
			// activity is gone.
			again.removeMessages(1000);
			again = null;
		}
		// 取消短信监听
		getContentResolver().unregisterContentObserver(observer);
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		// key and value are parallel arrays, and the i-th key is sent with the i-th value.
		String[] key = null,// 键值
		value = null;// 数据
		String path = "";// 网络连接地址
		// 获取输入框的值
		String iphone = phone_number.getText().toString().trim(), enter_verification = enter_verification_code
				.getText().toString().trim(), pwd = set_password.getText()
				.toString().trim();
		if (id == 1) {// 第一个加载器用于获取验证码
			String[] keynew = { "mobilenumber", "type" };
			String[] valuenew = { iphone, "找回密码" };
			key = keynew;
			value = valuenew;
			// 获取短信请求地址
			path = "https://api.freight.example/goodstaxiappcs/selectSmsIdentifyCodeByMobileNumber";
		} else if (id == 2) {// 通过第二个加载器重置密码
			// Sent as "os": the release, a dash, then the model and SDK level with no separator
			// between them.
			String vit = Build.VERSION.RELEASE + "-" + Build.MODEL
					+ Build.VERSION.SDK;
			String[] keynew = { "mobilenumber", "type", "partyname", "password",
					"identifycode", "os" };
			// partyname is sent empty for a reset.
			String[] valuenew = { iphone, "找回密码", "", pwd, enter_verification,
					vit };
			key = keynew;
			value = valuenew;
			// 重置密码请求地址
			path = "https://api.freight.example/goodstaxiappcs/updatePassword";
		} else if (id == 3) {
			
			//语音验证
			String[] keynew = { "mobilenumber", "type" };
			String[] valuenew = { iphone, "找回密码" };
			key = keynew;
			value = valuenew;
			path = "https://api.freight.example/goodstaxiappcs/sendVoiceCode";
			                  		
		}
		// The loader reads the field values captured above, so edits made after the tap are not
		// included.
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	// 加载器加载完成后调用
	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> map) {
		if (loader.getId() == 1) {
			// A null or empty map means no usable reply, and only a toast is shown.
			if (map != null && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if ("success".equals(rs)) {
					Message message = Message.obtain();
					// On success a countdown starts: message 1000 carrying num 60 reaches the
					// helper after one second.
					message.what = 1000;
					Bundle bundle = new Bundle();
					bundle.putInt("num", 60);
					message.setData(bundle);
					again.sendMessageDelayed(message, 1000);

				} else {
					Message message = Message.obtain();
					message.obj = msg;
					message.what = 2;
					// Server rejections go through handler_error as what 2, which shows msg and
					// also re-enables the buttons.
					handler_error.sendMessage(message);
				}
			} else {
				ToastShow.show(this, "获取验证失败");
			}
			log_progress.setVisibility(View.GONE);
			// Destroyed so that the next tap on the code button issues a new request instead of
			// returning this result.
			lm.destroyLoader(1);
		} else if (loader.getId() == 2) {
			if (map != null && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if ("success".equals(rs)) {
					try {
						// 保存用户的用户名和密码保存到数据表中
						SaveData.saveUserData(
								phone_number.getText().toString().trim(),
								set_password.getText().toString().trim(), "", "");
						// 跳转到登陆界面
						Intent intent = new Intent();
						intent.setClass(this, LoginActivity.class);
						startActivity(intent);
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
				ToastShow.show(this, "找回密码失败");
			}
			log_progress.setVisibility(View.GONE);
			lm.destroyLoader(2);
		}else if (loader.getId() == 3) {
			if (map != null && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if ("success".equals(rs)) {
					lm.destroyLoader(3);
					// A successful voice request clears the shared flag.
					PublicParameter.iszhuceyanzheng = false;
				} else {
					// Unlike loaders 1 and 2, a voice failure is shown directly rather than
					// through handler_error, so the buttons are not re-enabled by this path.
					ToastShow.show(this, msg);
				}
			} else {
				ToastShow.show(this, "获取语音验证失败");
			}
			lm.destroyLoader(3);
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

}
