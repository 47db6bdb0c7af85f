/*
 * Drives a password-recovery screen: the user enters an 11-digit phone number, asks for an SMS or
 * voice verification code, then submits that code with a new password. On success the stored login
 * details are replaced and the login screen opens. onCreate must run first, because it reads an
 * optional preset phone number from the intent, binds the views, registers an SMS content observer
 * that feeds codes back through messageHandler, builds the countdown handler and picks the
 * dogAk/dogSk pair. Both code requests share buildSignParams, while the reset request builds its
 * own signed map in the same order. Each request shows the loading box before it is sent, and its
 * callback dismisses it in onFinish; certain server error codes open a captcha or
 * certificate-number dialog whose input reissues the same request.
 */
package com.bradeno.android.activity.registerLogin;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.ui.dialog.CaptchaInputDialog;
import com.draleno.module.majorclient.ui.dialog.CertificateNumberDialog;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.SmsObserver;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MessageFirstResponse;
import com.draleno.module.majorclientSupport.CountdownHandler;
import com.bradeno.common.util.AesUtil;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.DateUtils;
import com.bradeno.common.util.SessionState;
import com.bradeno.common.util.SignUtil;
import com.bradeno.common.util.StringEncoder;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class ForgetPassword extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final Logger LOG = LoggerFactory.getLogger("ForgetPassword");
    /**
     * Intent extra key; when the launching intent carries a non-empty value, onCreate copies it
     * into presetPhoneNumber and initViews puts it in the phone field.
     */
    public static final String FORGET_USER_ID_EXTRA = "forgetuserid";
    /**
     * 短信监听观察者
     */
    private SmsObserver smsObserver;
    /**
     * 电话号码的输入框
     */
    private EditText phoneNumberEdit;
    /**
     * 密码的输入框
     */
    private EditText passwordEdit;
    /**
     * 验证码输入框
     */
    private EditText verificationCodeEdit;
    /**
     * 获取验证码按钮
     */
    private Button getCodeButton;
    /**
     * 下一步按钮
     */
    private Button nextButton;

    private FrameLayout captchaLayout;
    private  ImageView backImage;
    /**
     * Set in onCreate before any request can be made; dogAk is sent as dog_ak, while dogSk only
     * feeds the signature and is removed from every map before sending.
     */
    private String dogAk = "";
    private String dogSk = "";

    /**
     * Stays null unless the intent extra is non-empty, so initViews leaves the phone field blank
     * by default.
     */
    private String presetPhoneNumber = null;

    // 接收短信观察者读取到的验证码
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String code = "";
            switch (msg.what) {
                case 3:
                    code = (String) msg.obj;
                    verificationCodeEdit.setText(code);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built in onCreate over getCodeButton and captchaLayout, receives what == 1000 messages after
     * a successful SMS send, and is nulled in onDestroy.
     */
    private CountdownHandler countdownHandler;

    /**
     * Must run after initViews, since the four views are null before it; all of them share
     * onClick, which dispatches by view id.
     */
    private void setClickListeners() {
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        captchaLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(final View v) {
        // All three fields are read and trimmed on every click, including the back button, so a
        // value typed with surrounding spaces is validated and sent without them.
        final String phoneNumber = phoneNumberEdit.getText().toString().trim();
        final String verificationCode = verificationCodeEdit.getText().toString().trim();
        final String newPassword = passwordEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.go_back:
                MobclickAgent.onEvent(this, "jumpfindpassword");
                finish();
                break;
            case R.id.gets_verification_code:
                // Checks run empty, then length, then digits; for example "1381234567" has ten
                // characters and gets the length toast even though it is all digits.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast("您还没有输入手机号码");
                } else if (phoneNumber.length() != 11) {
                    ToastUtils.showToast("您输入手机号码没有11位");
                } else if (!AppUtil2.isDigits(phoneNumber)) {
                    ToastUtils.showToast("您输入手机号码格式不正确");
                } else {
                    LoadingBoxDialog.show(ForgetPassword.this);
                    // The first attempt sends an empty photocaptcha; a captcha dialog supplies a
                    // value only after the server demands one.
                    sendVerificationCode("");
                }
                break;
            case R.id.w_yanzhengma:
                // A click on captchaLayout first shows a confirmation dialog; only a click on its
                // zhidao frame sends the voice-code request, and if DialogHelper returns null
                // nothing happens.
                View view1 = getLayoutInflater().inflate(R.layout.yanzhemg, null);
                FrameLayout fl = (FrameLayout) view1.findViewById(R.id.zhidao);
                Dialog dialog = DialogHelper.createDialog(ForgetPassword.this, view1);
                if (dialog != null) {
                    fl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadingBoxDialog.show(ForgetPassword.this);
                            sendVoiceVerificationCode("");
                            // The dialog is cancelled right after the request is queued; the
                            // loading box stays up until the callback's onFinish.
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.next_04:
                // Here the digit check comes before the length check, and all five checks must
                // pass; the password is only checked for being non-empty.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast("您还没有输入手机号码");
                    return;
                } else if (!AppUtil2.isDigits(phoneNumber)) {
                    ToastUtils.showToast("您输入手机号码格式不正确");
                    return;
                } else if (phoneNumber.length() != 11) {
                    ToastUtils.showToast("您输入手机号码没有11位");
                    return;
                } else if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast("您还没有输入验证码");
                    return;
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showToast("您还没有输入密码");
                    return;
                }

                MobclickAgent.onEvent(this, "submit_Registration01");
                LoadingBoxDialog.show(ForgetPassword.this);
                // The certificate number starts empty; a W50043 reply asks the user for one and
                // retries.
                resetPassword2(phoneNumber, verificationCode, "");
                break;
        }
    }

    private void initViews() {
        //标题
        TextView titleTextView = (TextView) findViewById(tf56.wallet.R.id.title);
        titleTextView.setText("忘记密码");
        // 下一步按钮
        nextButton = (Button) findViewById(R.id.next_04);
        captchaLayout = (FrameLayout) findViewById(R.id.w_yanzhengma);
        // 获取验证码按钮
        getCodeButton = (Button) findViewById(R.id.gets_verification_code);
        // Starts enabled; afterTextChanged may disable it later.
        getCodeButton.setEnabled(true);
        // 电话号码输入框
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number1);
        // 验证码输入框
        verificationCodeEdit = (EditText) findViewById(R.id.enter_verification_code1);
        // 密码输入框
        passwordEdit = (EditText) findViewById(R.id.set_password1);

        backImage = (ImageView) findViewById(R.id.go_back);
        backImage.setVisibility(View.VISIBLE);
        // Applied after the views are bound, with the cursor placed after the last character so
        // typing continues at the end.
        if (!TextUtils.isEmpty(presetPhoneNumber)) {
            phoneNumberEdit.setText(presetPhoneNumber);
            phoneNumberEdit.setSelection(presetPhoneNumber.length());
        }
        // The watcher sits on the verification-code field, so the get-code button's state is
        // re-evaluated only when that field changes.
        verificationCodeEdit.addTextChangedListener(this);
    }

    /**
     * Builds the signed request map used by both the SMS and voice code requests; the phone number
     * is read raw, without the trim that onClick applies.
     */
    private Map<String, String> buildSignParams(String photocaptcha) {
        // 设置日期格式
        // 获取当前系统时间戳
        String date = DateUtils.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
        Map<String, String> map = new HashMap<>();
        map.put("dog_ak", dogAk);
        map.put("mobilenumber", phoneNumberEdit.getText().toString());
        map.put("product", AppConstants.APP_BRAND_NAME);
        map.put("type", "APP-司机版-密码找回");
        map.put("minute", "15");
        map.put("tf_timestamp", date);
        map.put("dog_sk", dogSk);
        map.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
        map.put("terminal", "Android");
        map.put("photocaptcha", photocaptcha);
        String tf_sign = "";
        // The signature covers every entry added so far, dog_sk included; if signing throws, the
        // error is logged and the request still goes out with an empty tf_sign.
        try {
            tf_sign = SignUtil.sign(map);
        } catch (Exception e) {
            LOG.error("sign", e);
        }
        // 获取签名
        map.put("tf_sign", tf_sign);
        // 添加默认参数
        map.put("datasource", AppConstants.APP_IDENTIFIER);
        map.put("sourcecode", AppConstants.APP_CODE);
        map.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        // 移除私钥
        map.remove("dog_sk");
        return map;
    }

    /**
     * 获取验证码
     */
    public void sendVerificationCode(String photocaptcha) {
        ApiCallback<MessageFirstResponse<String>> cb = new ApiCallback<MessageFirstResponse<String>>(ForgetPassword.this) {
            @Override
            public void onResponse(MessageFirstResponse<String> response) {
                // Success is a case-insensitive match of the result field against "success".
                if ("success".equalsIgnoreCase(response.getResult())) {
                    ToastUtils.showToast("发送成功");
                    // 发送成功
                    getCodeButton.setEnabled(false);
                    Message msg = Message.obtain();
                    int num = 30;
                    msg.what = 1000;
                    Bundle bundle = new Bundle();
                    bundle.putInt("num", num);
                    msg.setData(bundle);
                    countdownHandler.sendMessageDelayed(msg, 1000);
                } else {
                    // W51002 or W51003 opens a captcha dialog; response.getData() + "" turns a
                    // null payload into the text "null". The entered text re-enters this method as
                    // photocaptcha, so each rejection can open another dialog, and the server
                    // message is still toasted afterwards.
                    if (response.getErrorCode().equals("W51002") || response.getErrorCode().equals("W51003")) {
                        String phone = phoneNumberEdit.getText().toString();
                        final CaptchaInputDialog captchaDialog = new CaptchaInputDialog(ForgetPassword.this, response.getData() + "", phone, CaptchaInputDialog.CaptchaType.ForgetPassword);
                        captchaDialog.setListener(new CaptchaInputDialog.CaptchaListener() {
                            @Override
                            public void onInput(String text) {
                                sendVerificationCode(text);
                            }
                        });
                        captchaDialog.show();
                    }
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<MessageFirstResponse<String>> call, boolean expired) {
                super.onFinish(call, expired);
                // Runs after success and failure alike, so the loading box shown before the
                // request is always dismissed.
                LoadingBoxDialog.dismiss();
            }
        };
        final Call<MessageFirstResponse<String>> call = ApiClient.create(PartyApi.class).sendForgetPasswordShortMessage(buildSignParams(photocaptcha));
        call.enqueue(cb);
    }

    /**
     * 执行重置密码的请求
     *
     * @param mobileNumber 手机号码
     * @param identifyCode 验证码
     * @param certificatenumber 证件号码
     */
    public void resetPassword2(final String mobileNumber, final String identifyCode, final String certificatenumber) {
        ApiCallback<MessageFirstResponse<String>> cb = new ApiCallback<MessageFirstResponse<String>>(ForgetPassword.this) {
            @Override
            public void onResponse(MessageFirstResponse<String> response) {
                if ("success".equalsIgnoreCase(response.getResult())) {
                    ToastUtils.showToast("找回密码成功");
                    // 更新用户信息并跳转登录页
                    AppPreferences.saveUserInfo(phoneNumberEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), "", "");
                    Intent intent = new Intent();
                    intent.setClass(ForgetPassword.this, LoginActivity.class);
                    AppUtil2.startActivity(ForgetPassword.this, intent);
                    finish();
                } else {
                    if (response.getErrorCode().equals("W50043")) {
                        // The dialog is prefilled with the certificate number sent in this attempt
                        // (empty the first time); confirming retries with the same phone and code,
                        // and the failure toast below is shown as well.
                        final CertificateNumberDialog certificateDialog = new CertificateNumberDialog(ForgetPassword.this, certificatenumber);
                        certificateDialog.setListener(new CertificateNumberDialog.OnNumberConfirmedListener() {
                            @Override
                            public void onConfirm(String certificateNumber) {
                                resetPassword2(mobileNumber, identifyCode, certificateNumber);
                            }
                        });
                        certificateDialog.show();
                    }
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    } else {
                        ToastUtils.showToast("提交失败");
                    }
                }
            }

            @Override
            public void onFinish(Call<MessageFirstResponse<String>> call, boolean expired) {
                super.onFinish(call, expired);
                LoadingBoxDialog.dismiss();
            }
        };
        // The password is read from the field at send time, so a retry from the certificate dialog
        // uses whatever the field holds then; it is passed through StringEncoder before entering
        // the signed map.
        String newpassword = passwordEdit.getText().toString().trim();
        newpassword = StringEncoder.encode(newpassword);
        // 设置日期格式
        // 获取当前系统时间戳
        String date = DateUtils.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss");
        // 设置参数
        Map<String, String> map = new HashMap<>();
        map.put("mobilenumber", mobileNumber);
        map.put("dog_ak", dogAk);
        map.put("dog_sk", dogSk);
        map.put("operator", "admin");
        map.put("newpassword", newpassword);
        map.put("certificatenumber", certificatenumber);
        map.put("level", "1");
        map.put("type", "APP-司机版-密码找回");
        map.put("identifycode", identifyCode);
        map.put("tf_timestamp", date);
        // The device id and MAC bytes are each passed through bytesToHex before being signed.
        map.put("imei", StringUtils.bytesToHex(AppUtil2.getDeviceId(ForgetPassword.this)));
        map.put("mac", StringUtils.bytesToHex(DeviceUtil.getMacAddress(ForgetPassword.this)));
        map.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
        map.put("terminal", "Android");
        // 获取签名
        String tf_sign = "";
        try {
            // Same order as buildSignParams: sign every entry including dog_sk, then add tf_sign,
            // then the three unsigned defaults, then drop dog_sk.
            tf_sign = SignUtil.sign(map);
        } catch (Exception e) {
            LOG.error("sign", e);
        }
        // 获取签名
        map.put("tf_sign", tf_sign);
        // 添加默认参数
        map.put("datasource", AppConstants.APP_IDENTIFIER);
        map.put("sourcecode", AppConstants.APP_CODE);
        map.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        // 移除私钥
        map.remove("dog_sk");
        final Call<MessageFirstResponse<String>> call = ApiClient.create(PartyApi.class).resetPassword(map);
        call.enqueue(cb);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.forget);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FORGET_USER_ID_EXTRA))) {
            presetPhoneNumber = this.getIntent().getStringExtra(FORGET_USER_ID_EXTRA);
        }
        initViews();
        // Resets the shared SessionState.smsObserverActive flag each time the screen is created; a
        // successful voice request also clears it.
        SessionState.smsObserverActive = false;
        setClickListeners();
        //注册监听短信变化的内容观察者
        smsObserver = new SmsObserver(this, messageHandler);
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        // Needs getCodeButton and captchaLayout from initViews, so it must come after that call.
        countdownHandler = new CountdownHandler(getCodeButton, captchaLayout);
        // 模拟器ak
        if (DeviceUtil.isEmulator(this)) {
            dogAk = "YOUR_EMULATOR_DOG_AK";
            dogSk = AesUtil.decrypt("3BBF99D48DB64EAC48C783CF93B9D447E0527E23D1D4A60F1C3518885A43200A", "YOUR_DOG_SK_KEY");
        } else {
            // 真机ak
            dogAk = "YOUR_DEVICE_DOG_AK";
            dogSk = AesUtil.decrypt("14D483BA158567F6BCE875492E125F7E6CBD79F063426D873F1D1BB177EF7296", "YOUR_DOG_SK_KEY");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period is reported as one page view.
        MobclickAgent.onPageEnd("ForgetPassword");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForgetPassword");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending what == 1000 messages keeps a queued countdown message from touching
        // the button after the activity is gone.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1000);
            countdownHandler = null;
        }
        LoadingBoxDialog.dismiss();
        // Undoes the registration made in onCreate.
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    /**
     * 根据手机号输入框和按钮文字判断获取验证码按钮是否可用
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        // The button is enabled only when the phone field is non-empty and the button's label is
        // exactly "获取验证码"; any other label keeps it disabled.
        if (TextUtils.isEmpty(phoneNumberEdit.getText()) || !"获取验证码".equals(getCodeButton.getText())) {
            getCodeButton.setEnabled(false);
        } else {
            getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 获取语音验证码
     */
    public void sendVoiceVerificationCode(String photocaptcha) {
        ApiCallback<MessageFirstResponse<String>> cb = new ApiCallback<MessageFirstResponse<String>>(ForgetPassword.this) {
            @Override
            public void onResponse(MessageFirstResponse<String> response) {
                // Success is judged by !isFailed() and a non-null payload, not by the result
                // string; it shows no toast, starts no countdown and clears smsObserverActive.
                if (!response.isFailed() && response.getData() != null) {
                    SessionState.smsObserverActive = false;
                } else {
                    // Same captcha retry as the SMS path, but the entered text is resent through
                    // this voice method.
                    if (response.getErrorCode().equals("W51002") || response.getErrorCode().equals("W51003")) {
                        String phone = phoneNumberEdit.getText().toString();
                        final CaptchaInputDialog captchaDialog = new CaptchaInputDialog(ForgetPassword.this, response.getData() + "", phone, CaptchaInputDialog.CaptchaType.ForgetPassword);
                        captchaDialog.setListener(new CaptchaInputDialog.CaptchaListener() {
                            @Override
                            public void onInput(String text) {
                                sendVoiceVerificationCode(text);
                            }
                        });
                        captchaDialog.show();
                    }
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<MessageFirstResponse<String>> call, boolean expired) {
                super.onFinish(call, expired);
                LoadingBoxDialog.dismiss();
            }
        };
        // Sends the same signed parameters as the SMS request to the voice endpoint.
        final Call<MessageFirstResponse<String>> call = ApiClient.create(PartyApi.class).sendForgetPasswordVoiceShortMessage(buildSignParams(photocaptcha));
        call.enqueue(cb);
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

}
