/*
 * Runs driver member registration: the user enters a phone number, asks for a text or voice
 * verification code, and submits the code and a password to create the account. onCreate wires the
 * views, registers an SMS content observer whose messages reach messageHandler and fill the code
 * field, and picks the dogAk/dogSk pair that sign() adds to every request. sendVerificationCode
 * and register each build a parameter map, pass it through sign() and enqueue it through PartyApi.
 * Each callback's onFinish dismisses the loading box that the caller showed, and onDestroy stops
 * the countdown and unregisters the observer.
 */
package com.bradeno.android.activity.registerLogin;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.ui.dialog.CaptchaInputDialog;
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
import com.bradeno.common.util.SignUtil;
import com.bradeno.common.util.StringEncoder;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 会员注册：手机号、短信（或语音）验证码和密码；注册成功后填写车辆信息（VehicleInformationActivity，actionType 1）。
 */
public class Registration extends BaseActivity implements View.OnClickListener {
    private static final Logger LOG = LoggerFactory.getLogger("Registration");
    private EditText phoneNumberEdit;
    private EditText verificationCodeEdit;
    private EditText passwordEdit;
    private Button getCodeButton;
    private FrameLayout voiceCodeLayout;
    /**
     * Drives the resend countdown on getCodeButton and also receives voiceCodeLayout; onDestroy
     * removes its pending what-1000 messages.
     */
    private CountdownHandler countdownHandler;
    private SmsObserver smsObserver;
    /**
     * Start empty and are replaced in onCreate, so sign() only has real values once onCreate has
     * run.
     */
    private String dogAk = "";
    private String dogSk = "";

    // 接收短信观察者读取到的验证码
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 3 is handled, with the code text expected as a String in obj; any other
            // message is ignored. The no-argument Handler binds to the looper of the thread that
            // constructs the activity, which lets this method set the EditText.
            if (msg.what == 3) {
                verificationCodeEdit.setText((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.registration);
        ((TextView) findViewById(tf56.wallet.R.id.title)).setText("会员注册");
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number);
        verificationCodeEdit = (EditText) findViewById(R.id.enter_verification_code);
        passwordEdit = (EditText) findViewById(R.id.set_password);
        getCodeButton = (Button) findViewById(R.id.gets_verification_code);
        voiceCodeLayout = (FrameLayout) findViewById(R.id.w_yanzhengma);
        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.next_01).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        voiceCodeLayout.setOnClickListener(this);
        // Must exist before any send succeeds, because the success callback posts the first
        // countdown tick to it.
        countdownHandler = new CountdownHandler(getCodeButton, voiceCodeLayout);
        //注册监听短信变化的内容观察者
        smsObserver = new SmsObserver(this, messageHandler);
        // Watches the whole SMS provider, descendants included (true), so new messages reach
        // SmsObserver; onDestroy removes this registration.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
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
    public void onClick(View v) {
        // Read once for every click, including go-back, so all validation branches share the same
        // trimmed value.
        String phoneNumber = phoneNumberEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.gets_verification_code:
                // Only a valid number shows the loading box, and the onFinish of
                // sendVerificationCode's callback dismisses it.
                if (checkPhoneNumber(phoneNumber)) {
                    LoadingBoxDialog.show(this);
                    // The first text-code request carries an empty picture captcha; if the server
                    // asks for one, the callback collects it and sends again.
                    sendVerificationCode(false, "");
                }
                break;
            case R.id.w_yanzhengma:
                // The voice-code explanation dialog is inflated fresh on each tap; if DialogHelper
                // returns null, nothing is shown and no request is made.
                View view = getLayoutInflater().inflate(R.layout.yanzhemg, null);
                Dialog dialog = DialogHelper.createDialog(this, view);
                if (dialog != null) {
                    view.findViewById(R.id.zhidao).setOnClickListener(new VoiceCodeConfirmListener(this, dialog));
                    dialog.show();
                }
                break;
            case R.id.next_01:
                // Checks run in the order phone, code, password. The first failure shows its toast
                // and returns before the analytics event, the loading box and the request.
                if (!checkPhoneNumber(phoneNumber)) {
                    return;
                } else if (TextUtils.isEmpty(verificationCodeEdit.getText().toString().trim())) {
                    ToastUtils.showToast("您还没有输入验证码");
                    return;
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    ToastUtils.showToast("您还没有输入密码");
                    return;
                }
                MobclickAgent.onEvent(this, "submit_Registration01");
                LoadingBoxDialog.show(this);
                register(phoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a non-empty, 11-character string that AppUtil2.isDigits accepts, and
     * otherwise shows one toast for the first rule broken. For example, "1380013800" has 10
     * characters, so it fails on length.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("您还没有输入手机号码");
        } else if (phoneNumber.length() != 11) {
            ToastUtils.showToast("您输入手机号码没有11位");
        } else if (!AppUtil2.isDigits(phoneNumber)) {
            ToastUtils.showToast("您输入手机号码格式不正确");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 语音验证码对话框的"知道了"（VoiceCodeConfirmListener）
     */
    void handleDialogClick(String photocaptcha) {
        // Shows the loading box first, as the button path does, so sendVerificationCode's onFinish
        // has one to dismiss.
        LoadingBoxDialog.show(this);
        sendVerificationCode(true, photocaptcha);
    }

    /** 签名：dog_sk 只参与签名，不发送 */
    private Map<String, String> sign(Map<String, String> map) {
        // Mutates and returns the caller's map. The common fields are added, tf_sign is computed
        // over everything present at that moment, and further fields are then appended outside the
        // signed set.
        map.put("dog_ak", dogAk);
        map.put("dog_sk", dogSk);
        // A timestamp to the second in yyyyMMddHHmmss form, giving a 14-digit string.
        map.put("tf_timestamp", DateUtils.format(new Date(System.currentTimeMillis()), "yyyyMMddHHmmss"));
        map.put("clientdfp", AppPreferences.getString("sp_frms_fingerprint", ""));
        map.put("terminal", "Android");
        // If signing throws, the error is only logged and the map is returned without tf_sign.
        try {
            map.put("tf_sign", SignUtil.sign(map));
        } catch (Exception e) {
            LOG.error("sign", e);
        }
        // These three are added after tf_sign, so the signature does not cover them; tf_ignore
        // carries AppConstants.EXCLUDED_PARAM_NAMES.
        map.put("datasource", AppConstants.APP_IDENTIFIER);
        map.put("sourcecode", AppConstants.APP_CODE);
        map.put("tf_ignore", AppConstants.EXCLUDED_PARAM_NAMES);
        map.remove("dog_sk");
        return map;
    }

    /**
     * 获取注册验证码（voice 为语音）；服务器要求图形验证码时输入后再发
     */
    public void sendVerificationCode(final boolean voice, String photocaptcha) {
        // Used for every send, including the resends that the captcha dialog triggers.
        ApiCallback<MessageFirstResponse<String>> cb = new ApiCallback<MessageFirstResponse<String>>(this) {
            @Override
            public void onResponse(MessageFirstResponse<String> response) {
                // The result is compared case-insensitively. Only the text-code path disables the
                // button and starts the countdown; a voice request leaves it enabled.
                if ("success".equalsIgnoreCase(response.getResult())) {
                    ToastUtils.showToast("发送成功");
                    if (!voice) {
                        getCodeButton.setEnabled(false);
                        Message msg = Message.obtain();
                        // A what-1000 message with num 60 is the first countdown tick, posted
                        // after one second; CountdownHandler takes it from there.
                        msg.what = 1000;
                        Bundle bundle = new Bundle();
                        bundle.putInt("num", 60);
                        msg.setData(bundle);
                        countdownHandler.sendMessageDelayed(msg, 1000);
                    }
                } else {
                    // Both W51002 and W51003 open the captcha dialog with the response data. The
                    // text the user types re-enters sendVerificationCode with the same voice flag,
                    // so the retry keeps the same channel.
                    if ("W51002".equals(response.getErrorCode()) || "W51003".equals(response.getErrorCode())) {
                        CaptchaInputDialog captchaDialog = new CaptchaInputDialog(Registration.this, response.getData() + "",
                                phoneNumberEdit.getText().toString(), CaptchaInputDialog.CaptchaType.Register);
                        captchaDialog.setListener(new CaptchaInputDialog.CaptchaListener() {
                            @Override
                            public void onInput(String text) {
                                sendVerificationCode(voice, text);
                            }
                        });
                        captchaDialog.show();
                    }
                    // Any server message is shown on every failure, including the captcha case,
                    // where it appears alongside the dialog.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<MessageFirstResponse<String>> call, boolean expired) {
                super.onFinish(call, expired);
                // Runs after the base onFinish and dismisses the loading box that the caller
                // showed before enqueueing.
                LoadingBoxDialog.dismiss();
            }
        };
        Map<String, String> map = new HashMap<>();
        // The phone is read again from the field here, so it is whatever the field holds at send
        // time, not the value that was validated.
        map.put("mobilenumber", phoneNumberEdit.getText().toString().trim());
        map.put("product", AppConstants.APP_BRAND_NAME);
        map.put("type", "APP-司机版-会员注册");
        map.put("minute", "15");
        map.put("photocaptcha", photocaptcha);
        // Both channels take the same signed map, and the voice flag only chooses the endpoint.
        PartyApi api = ApiClient.create(PartyApi.class);
        (voice ? api.sendPartyRegisterVoiceShortMessage(sign(map)) : api.sendShortMessageForParty(sign(map))).enqueue(cb);
    }

    /**
     * 注册；成功后保存账号，去填写车辆信息
     */
    private void register(final String mobileNumber) {
        // The body is parsed as raw JSON. A "success" result needs a data object with partyid; if
        // either is missing, the exception lands in the catch, which shows the generic failure
        // toast.
        ApiCallback<String> cb = new ApiCallback<String>(this) {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    if ("success".equals(obj.getString("result"))) {
                        JSONObject data = obj.getJSONObject("data");
                        String partyId = data.getString("partyid");
                        // The stored password is the trimmed field text, while the request sent
                        // the StringEncoder form; operatorid is read with optString, so it may be
                        // absent.
                        AppPreferences.saveUserInfo(mobileNumber, passwordEdit.getText().toString().trim(), data.optString("operatorid"), partyId);
                        VehicleInformationActivity_.intent(Registration.this).actionType(1).partyId(partyId).start();
                        // Finishing after start removes registration from the back stack once the
                        // vehicle screen opens.
                        finish();
                    } else {
                        ToastUtils.showToast(StringUtils.nullToEmpty(obj.optString("msg")));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("注册失败");
                }
            }

            @Override
            public void onFinish(Call<String> call, boolean expired) {
                super.onFinish(call, expired);
                LoadingBoxDialog.dismiss();
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("mobilenumber", mobileNumber);
        map.put("identifycode", verificationCodeEdit.getText().toString().trim());
        map.put("type", "APP-司机版-会员注册");
        map.put("partytype", "个人");
        map.put("tradetype", "司机");
        // Only the password is encoded; the phone and the code go as trimmed text.
        map.put("password", StringEncoder.encode(passwordEdit.getText().toString().trim()));
        map.put("level", "1");
        // Joins release, model and SDK with a dash only after the release. For example, release
        // 10, model X1 and SDK 29 give "10-X129".
        map.put("system", android.os.Build.VERSION.RELEASE + "-" + android.os.Build.MODEL + android.os.Build.VERSION.SDK_INT);
        map.put("imei", DeviceUtil.getImei(this));
        map.put("mac", DeviceUtil.getMacAddress(this));
        ApiClient.create(PartyApi.class).validateAndRegisterUser(sign(map)).enqueue(cb);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("Registration");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Registration");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so they don't update the button after destruction.
        countdownHandler.removeMessages(1000);
        LoadingBoxDialog.dismiss();
        // Matches the registration made in onCreate.
        getContentResolver().unregisterContentObserver(smsObserver);
    }
}
