/*
 * Lets the user set a payment password or recover a forgotten one. The intent extras choose the
 * mode (payType 1 means set, anything else means forgot), and the user enters a phone number, an
 * ID number and an SMS code. Each lifecycle method and onClick builds an AspectJ join point and
 * logs it through ViewEventAspect before doing its own work. Clicks go through aroundClickAdvice,
 * which filters repeats, and then handleClick dispatches on the view id. The send button validates
 * the phone, signs a parameter map and calls sendSmsCode, and a successful send starts a countdown
 * on countdownHandler. The verify-code area opens a dialog whose button sends a voice code through
 * Setmobilepaymentpassword$2. An SMS content observer fills the code field through uiHandler, and
 * submit forwards all three inputs to Setmobilepaymentpassword_two.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.CountdownHandler;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.SmsObserver;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

// 设置支付密码 或者 找回支付密码
public class Setmobilepaymentpassword extends BaseActivity implements View.OnClickListener {

	/**
	 * Static join point descriptors for the four intercepted methods, filled in ajc$preClinit when
	 * the class loads.
	 */
	private static JoinPoint.StaticPart onResumeJoinPoint = null;
	private static JoinPoint.StaticPart onCreateJoinPoint = null;
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	private static JoinPoint.StaticPart onDestroyJoinPoint = null;

	static {
		ajc$preClinit();
	}

	/**
	 * Extra key that initViews reads into payType.
	 */
	public static String typeExtraKey = "types";

	/**
	 * Package-private so Setmobilepaymentpassword$2 can read it. 1 means set; any other value
	 * means forgot.
	 */
	int payType = 0;

	/**
	 * Package-private because the dialog listener also reads the phone number from it.
	 */
	EditText phoneInput;
	private EditText idCardInput, smsCodeInput;
	private FrameLayout verifyCodeLayout;
	private ImageView backButton;
	private Button paySubmitButton, submitButton;

	/**
	 * Shared by both code requests, which sign and send the formatted time. It yields 14 digits: a
	 * four-digit year, then two digits each for month, day, hour, minute and second.
	 */
	SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

	private SmsObserver smsObserver;

	private int pageMode = 1;

	private CountdownHandler countdownHandler;

	private static void ajc$preClinit() {
		Factory factory = new Factory("Setmobilepaymentpassword.java", Setmobilepaymentpassword.class);
		onResumeJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword",
						"", "", "", "void"), 69);
		onCreateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword",
						"android.os.Bundle", "savedInstanceState", "", "void"), 80);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword",
						"android.view.View", "v", "", "void"), 136);
		onDestroyJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestroy", "com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword",
						"", "", "", "void"), 247);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Setmobilepaymentpassword");
	}

	// 短信验证码接收监听
	private Handler uiHandler = new Handler() {
		// Handles only what == 3, with the code string in obj, and ignores other values. This
		// handler is the one passed to SmsObserver in onCreate.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				String code = (String) msg.obj;
				smsCodeInput.setText(code);
				break;
			}
		}
	};

	@Override
	public void onResume() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
			// The view event is logged before super.onResume runs.
			ViewEventAspect.newInstance().logActivityResume(joinPoint);
			super.onResume();
			MobclickAgent.onPageStart("Setmobilepaymentpassword");
		} catch (Throwable thrown) {
			// sneakyThrow rethrows a checked throwable unchanged, so the override needs no throws
			// clause.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
			ViewEventAspect.newInstance().logActivityCreate(joinPoint);
			super.onCreate(savedInstanceState);
			// requestWindowFeature has to come before setContentView, or the platform rejects it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(WalletResources.LayoutIds.setmobilepaymentpassword);
			// initViews must run first, because bindClickListeners and the CountdownHandler below
			// use the views it looks up.
			initViews();
			bindClickListeners();

			smsObserver = new SmsObserver(this, uiHandler);
			// Watches the SMS provider and its descendants. onDestroy unregisters this observer.
			getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

			countdownHandler = new CountdownHandler(paySubmitButton, verifyCodeLayout);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
			ViewEventAspect.newInstance().logActivityDestroy(joinPoint);
			super.onDestroy();
			if (countdownHandler != null) {
				// Removes any pending what 1000 countdown message posted by sendSmsCode, so it
				// does not run after the screen is destroyed.
				countdownHandler.removeMessages(1000);
				countdownHandler = null;
			}
			LoadingBoxDialog.dismiss();
			// 注销短信变化监听接口
			getContentResolver().unregisterContentObserver(smsObserver);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked generic cast lets a checked throwable leave the method undeclared. The
		// return type exists only so callers can write throw.
		throw (T) thrown;
	}

	private void initViews() {

		TextView title = (TextView) findViewById(WalletResources.ViewIds.title);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Default title. If there are no extras, payType stays 0 as well.
		title.setText("忘记支付密码");
		if (b != null) {
			// getInt returns 0 when the key is missing, which selects forgot mode.
			payType = b.getInt(typeExtraKey);
			if (payType == 1) {
				title.setText("设置支付密码");
			} else {
				title.setText("忘记支付密码");
			}
		}
		phoneInput = (EditText) findViewById(WalletResources.ViewIds.pay_pwd);
		idCardInput = (EditText) findViewById(WalletResources.ViewIds.pay_sfz);
		// Upper-cases a trailing lowercase x as the user types.
		idCardInput.addTextChangedListener(new IdNumberWatcher());
		smsCodeInput = (EditText) findViewById(WalletResources.ViewIds.pay_duanxin);
		verifyCodeLayout = (FrameLayout) findViewById(WalletResources.ViewIds.z_yanzhengma);
		backButton = (ImageView) findViewById(WalletResources.ViewIds.go_back);
		backButton.setVisibility(View.VISIBLE);
		submitButton = (Button) findViewById(WalletResources.ViewIds.t_submit);
		paySubmitButton = (Button) findViewById(WalletResources.ViewIds.pay_submit);

	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		paySubmitButton.setOnClickListener(this);
		verifyCodeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		aroundClickAdvice(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void handleClick(final Setmobilepaymentpassword ajc$this, final View v,
			final JoinPoint ajc$tjp_0) throws Throwable {
		ViewEventAspect.newInstance().logViewClick(ajc$tjp_0);

		// All three inputs are read on every click, whichever view fired.
		String mobileStr = ajc$this.phoneInput.getText().toString().trim();
		String idCardStr = ajc$this.idCardInput.getText().toString().trim();
		String smsCodeStr = ajc$this.smsCodeInput.getText().toString().trim();

		// Matches either 15 digits or 15 digits followed by two digits and one character from the
		// bracket class. For example, 15 or 18 digits pass and an 18-character value ending in X
		// passes, while 16 or 17 digits fail.
		boolean idCardValid = idCardStr.matches("\\d{15}(\\d{2}[\\d{1}|x|X])?");

		if (v.getId() == WalletResources.ViewIds.go_back) {

			ajc$this.finish();
		} else if (v.getId() == WalletResources.ViewIds.t_submit) {

			// The checks stop at the first failure and show one toast. The order is: phone empty,
			// phone length 11, phone digits only, ID empty, ID pattern, SMS code empty.
			if (TextUtils.isEmpty(mobileStr)) {

				ToastUtil.show("您还没有输入手机号码");
			} else if (mobileStr.length() != 11) {

				ToastUtil.show("您输入手机号码没有11位");
			} else if (!isDigitsOnly(mobileStr)) {
				ToastUtil.show("手机号码错误");

			} else {

				if (TextUtils.isEmpty(idCardStr)) {

					ToastUtil.show("您的身份证号码没有输入");
				} else {

					if (idCardValid == false) {

						ToastUtil.show("您的身份证号码填写不正确");
					} else {

						if (TextUtils.isEmpty(smsCodeStr)) {

							ToastUtil.show("验证号码没有输入");
						} else {
							// Only a fully valid submit moves on. The next screen receives the
							// mode and all three inputs under these keys.
							Intent newAct = new Intent(ajc$this, Setmobilepaymentpassword_two.class);
							Bundle b = new Bundle();
							b.putInt("type", ajc$this.payType);
							b.putString("iphone", mobileStr);
							b.putString("sfzNum", idCardStr);
							b.putString("pay_duanxins", smsCodeStr);
							newAct.putExtras(b);
							ajc$this.startActivity(newAct);
						}
					}
				}

			}
		} else if (v.getId() == WalletResources.ViewIds.pay_submit) {

			if (TextUtils.isEmpty(mobileStr)) {
				ToastUtil.show("您还没有输入手机号码");
			} else if (mobileStr.length() != 11) {
				ToastUtil.show("您输入手机号码没有11位");
			} else if (!isDigitsOnly(mobileStr)) {
				ToastUtil.show("您输入手机号码格式不正确");
			} else {
				// sendSmsCode's onFinish dismisses this loading box.
				LoadingBoxDialog.show(ajc$this);

				String mobileNum = ajc$this.phoneInput.getText().toString().trim();
				Date now = new Date();
				String timestamp = ajc$this.timestampFormat.format(now);
				String clientdfp = AppPreferences.getString("sp_frms_fingerprint", "");

				// The same ten entries as the voice-code listener builds, differing only in which
				// request they sign.
				Map<String, String> params = new HashMap<>();
				params.put("appid", "YOUR_APP_ID");
				params.put("timestamp", timestamp);
				params.put("app_stoken", AppPreferences.getString("app_stoken", ""));
				params.put("shortnumber", "200");
				params.put("minute", "30");
				params.put("mobilenumber", mobileNum);
				params.put("clientdfp", clientdfp);
				params.put("sourcecode", "0301010101");
				params.put("terminal", "Android");

				String type;

				if (ajc$this.payType == 1) {
					// 设置支付密码
					type = "设置支付密码";
				} else {
					type = "忘记支付密码";
				}
				params.put("type", type);
				String sign = SignUtils.sign(params, SignUtils.signKey);

				// The values are passed separately and must match the signed entries.
				ajc$this.sendSmsCode(timestamp, sign, mobileNum, type, clientdfp, "0301010101", "Android");
			}
		} else if (v.getId() == WalletResources.ViewIds.z_yanzhengma) {

			LayoutInflater inflater = ajc$this.getLayoutInflater();
			// Inflates the voice-code dialog layout. Its left button becomes the confirm button.
			View view = inflater.inflate(WalletResources.LayoutIds.yanzhemgw, null);
			final TextView upBtn = (TextView) view.findViewById(WalletResources.ViewIds.tv_one_button_left);

			// 获取Dialog
			final Dialog oneBtnDialog = DialogHelper.createDialog(ajc$this, view);
			// If createDialog returns null, no dialog is shown and no listener is attached.
			if (oneBtnDialog != null) {
				oneBtnDialog.show();

				// The listener keeps the dialog so that it can cancel it after sending.
				upBtn.setOnClickListener(new Setmobilepaymentpassword$2(ajc$this, oneBtnDialog));
			}

		}

	}

	// Filters repeated clicks on the same view before running the click body
	private static final void aroundClickAdvice(final Setmobilepaymentpassword ajc$this, final View v,
			final JoinPoint ajc$tjp_0, final ViewEventAspect ajc$aspectOfViewEvent,
			final ProceedingJoinPoint ajc$aroundClickJoinPoint) {
		Log.e("ViewClick", "aroundViewClick");
		final Object[] viewBox = ajc$aroundClickJoinPoint.getArgs();
		final Object o = viewBox.length == 0 ? null : viewBox[0];
		// A click runs when its target differs from the last one, when the suppressed flag is set,
		// or when isDebounced returns false. A click that runs also updates lastClickTime.
		if (o != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed()
				|| !ViewEventAspect.isDebounced()) {
			try {
				handleClick(ajc$this, v, ajc$aroundClickJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (final Throwable e) {
				e.printStackTrace();
			}
			ViewEventAspect.setSuppressed(false);
		}
		ViewEventAspect.setLastClickTarget(o);
	}

	public static boolean isDigitsOnly(String str) {
		// An empty string also matches, because * allows zero digits. Callers check for emptiness
		// before calling this.
		return Pattern.compile("[0-9]*").matcher(str).matches();
	}

	public void sendSmsCode(final String timestamp, String sign, String mobileNum, String type, String clientdfp,
			String sourceCode, String terminal) {
		ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(this) {
			@Override
			public void onResult(StatusResponse<String> response) {

				if (response.isFailed()) {
					String errorMsg = response.getMessage();
					// The no-access message gets its own re-login toast. Any other failure shows
					// the server's text.
					if (errorMsg.equals("无权限访问")) {
						ToastUtil.show("您的权限已失效，请重新登录获取！");

					} else {
						ToastUtil.show(response.getMessage());

					}
				} else {
					if (!response.isFailed()) {

						// Disables the send button and, 1000 ms later, posts a what 1000 message
						// carrying num 30 to countdownHandler. onDestroy removes that message if
						// it is still pending.
						paySubmitButton.setEnabled(false);

						Message msg = Message.obtain();
						msg.what = 1000;
						Bundle b = new Bundle();
						b.putInt("num", 30);
						msg.setData(b);
						countdownHandler.sendMessageDelayed(msg, 1000);

					}
				}
			}

			@Override
			public void onFinish(Call<StatusResponse<String>> call, boolean canceled) {
				super.onFinish(call, canceled);
				// Dismisses the loading box that the click handler showed once the call finishes.
				LoadingBoxDialog.dismiss();
			}
		};
		// Besides the arguments, the request sends the same app_stoken preference and the fixed
		// "200" and "30" values that were signed.
		Call<StatusResponse<String>> call = ApiClient.create(MyWalletApi.class).smsSendMessage("YOUR_APP_ID", timestamp,
				sign, AppPreferences.getString("app_stoken", ""), "200", mobileNum, type, "30", clientdfp, sourceCode,
				terminal);
		call.enqueue(callback);
	}

	public void sendVoiceCode(final String timestamp, String sign, String mobileNum, String type, String clientdfp,
			String sourceCode, String terminal) {
		ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(this) {
			@Override
			public void onResult(StatusResponse<String> response) {

				if (response.isFailed()) {
					String errorMsg = response.getMessage();

					if (errorMsg.equals("无权限访问")) {
						ToastUtil.show("您的权限已失效，请重新登录获取！");

					} else {
						ToastUtil.show(response.getMessage());

					}

				} else {
					if (response.getData() != null) {
						if (!response.isFailed()) {
						}
					}
				}
			}

			@Override
			public void onFinish(Call<StatusResponse<String>> call, boolean canceled) {
				super.onFinish(call, canceled);
				LoadingBoxDialog.dismiss();
			}
		};
		// Same request shape as sendSmsCode, sent to the voice endpoint. A success only closes the
		// loading box.
		Call<StatusResponse<String>> call = ApiClient.create(MyWalletApi.class)
				.smsSendVoiceShortMessage("YOUR_APP_ID", timestamp, sign, AppPreferences.getString("app_stoken", ""),
						"200", mobileNum, type, "30", clientdfp, sourceCode, terminal);
		call.enqueue(callback);
	}

	private class IdNumberWatcher implements TextWatcher, View.OnFocusChangeListener {

		public static final int FLAG_NONE = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only a trailing lowercase x triggers the rewrite. setText runs this watcher again,
			// but the new text ends in X, so it stops there. The cursor is then moved to the end.
			if (s.toString().endsWith("x")) {
				idCardInput.setText(s.toString().toUpperCase());
				idCardInput.setSelection(s.length());
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	}

}
