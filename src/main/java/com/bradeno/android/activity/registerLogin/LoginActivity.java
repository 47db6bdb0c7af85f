/*
 * Runs the login screen. It prefills phone and password from preferences, validates input on the
 * login button and hands requests to LoginPresenter. The key pair that signs requests is chosen at
 * creation, depending on whether DeviceUtil reports an emulator. One onClick switches on view id
 * for login, SMS code, voice code, forgot-password and registration, and each network action shows
 * LoadingBoxDialog first. onDestroy clears the countdown handler's pending messages and the
 * dialog.
 */
package com.bradeno.android.activity.registerLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.CountdownHandler;
import com.bradeno.common.util.AesUtil;
import com.bradeno.common.util.StringEncoder;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录：手机号和密码；服务器要求时显示短信验证码一栏。LoginPresenter 发请求并读写这些字段。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/** partyid of the account that is logging in */
	String loginHint = "";
	/** app_stoken */
	String tempCode = "";
	/** operatorid */
	String pendingAccount = "";
	/** partytype */
	String pendingToken = "";
	/** accountNumber */
	String tempName = "";
	/** partyname */
	String tempPhone = "";
	/** the image captcha last typed, sent with the next login */
	String tempSecret = "";
	/** the mobile number the SMS code goes to */
	String phoneNumber = "";
	/** dog_ak / dog_sk that sign the requests */
	String signKey = "";
	/**
	 * Filled together with signKey in onCreate by an AesUtil decryption, before LoginPresenter is
	 * built.
	 */
	String signedKey = "";

	EditText etUserName;
	EditText etPassWord;
	EditText etVerificationCode;
	Button btnGetVerificationCode;
	View layVerificationCode;
	View loginYanzhengLine;
	Handler verificationTimer;

	private FrameLayout voiceCodeLayout;
	private LoginPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// 模拟器ak
		if (DeviceUtil.isEmulator(this)) {
			signKey = "YOUR_EMULATOR_DOG_AK";
			signedKey = AesUtil.decrypt("3BBF99D48DB64EAC48C783CF93B9D447E0527E23D1D4A60F1C3518885A43200A", "YOUR_DOG_SK_KEY");
		} else {
			// 真机ak
			signKey = "YOUR_DEVICE_DOG_AK";
			signedKey = AesUtil.decrypt("14D483BA158567F6BCE875492E125F7E6CBD79F063426D873F1D1BB177EF7296", "YOUR_DOG_SK_KEY");
		}
		// Created after both keys are set and before any view is looked up.
		presenter = new LoginPresenter(this);
		etUserName = (EditText) findViewById(R.id.phone);
		etPassWord = (EditText) findViewById(R.id.pwd);
		etVerificationCode = (EditText) findViewById(R.id.etVerificationCode);
		btnGetVerificationCode = (Button) findViewById(R.id.btnGetVerificationCode);
		layVerificationCode = findViewById(R.id.layVerificationCode);
		loginYanzhengLine = findViewById(R.id.loginYanzhengLine);
		voiceCodeLayout = (FrameLayout) findViewById(R.id.w_yanzhengma);
		// The countdown handler gets the SMS button and the voice-code layout; onDestroy later
		// removes its messages of what 1000.
		verificationTimer = new CountdownHandler(btnGetVerificationCode, voiceCodeLayout);
		// Saved credentials prefill the fields, and missing preferences leave them empty.
		etUserName.setText(AppPreferences.getString("iphoneAndUserName", ""));
		etPassWord.setText(AppPreferences.getString("passWord", ""));
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.forgetpassword).setOnClickListener(this);
		findViewById(R.id.registerNow).setOnClickListener(this);
		btnGetVerificationCode.setOnClickListener(this);
		voiceCodeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone text is read and trimmed once for all branches, so login, SMS, voice and
		// forgot-password all use the same value.
		String userName = etUserName.getText().toString().trim();
		switch (v.getId()) {
			case R.id.btn_login:
				String password = etPassWord.getText().toString().trim();
				String verifycode = etVerificationCode.getText().toString().trim();
				if (TextUtils.isEmpty(userName)) {
					ToastUtils.showToast("您还没有输入手机号码");
					return;
				}
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast("您还没有输入密码");
					return;
				}
				// A code is required only while its row is visible; with the row hidden, an empty
				// code is sent as is.
				if (layVerificationCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifycode)) {
					ToastUtils.showToast("您还没有输入验证码");
					return;
				}
				MobclickAgent.onEvent(this, "loginClick");
				LoadingBoxDialog.show(this);
				// The password goes through StringEncoder with utf-8 before sending. imei and mac
				// come from preferences and default to empty strings.
				presenter.login(userName, StringEncoder.encode(password, "utf-8"), AppPreferences.getString("imei", ""),
						AppPreferences.getString("mac", ""), "ehuodiDriver", verifycode, "");
				break;
			case R.id.btnGetVerificationCode:
				LoadingBoxDialog.show(this);
				// There is no emptiness check on this path; the trimmed phone text goes to the
				// presenter as it is.
				presenter.sendVerifyCode(userName);
				break;
			case R.id.w_yanzhengma:
				LoadingBoxDialog.show(this);
				presenter.sendVoiceCode(userName);
				break;
			case R.id.forgetpassword:
				MobclickAgent.onEvent(this, "forgetpassword");
				Intent intent = new Intent(this, ForgetPassword.class);
				// The typed phone is passed on so the reset screen can start from it.
				intent.putExtra(ForgetPassword.FORGET_USER_ID_EXTRA, userName);
				startActivity(intent);
				break;
			case R.id.registerNow:
				MobclickAgent.onEvent(this, "registerNow");
				startActivity(new Intent(this, Registration.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so the pair brackets each visible period.
		MobclickAgent.onPageStart("LoginActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages of what 1000 from the countdown handler and dismisses any loading
		// dialog still showing before the activity is destroyed.
		verificationTimer.removeMessages(1000);
		LoadingBoxDialog.dismiss();
		super.onDestroy();
	}
}
