/*
 * Runs the enterprise driver sign-in screen. onCreate picks the signing pair, builds
 * EnterpriseLoginApi over this activity, binds the views and refills the phone number and
 * enterprise code saved earlier. onClick then validates the input and starts the requests, each
 * behind the loading box. Because the API is handed this activity, the public fields must be
 * assigned in onCreate before any click can trigger a request. onDestroy tears down what the
 * clicks started.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.model.api.EnterpriseLoginApi;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclientSupport.AesUtils;
import com.draleno.module.majorclientSupport.CountdownHandler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;

/**
 * Enterprise driver login: phone number, enterprise code and password; the SMS code row appears
 * when the server asks for it. EnterpriseLoginApi does the requests and reads these fields.
 */
public class EnterpriseLoginActivity extends BaseActivity implements View.OnClickListener {

    public EditText etAccountNumber;
    public EditText etPassword;
    public EditText etEnterpriseCode;
    public EditText etVerificationCode;
    public LinearLayout layVerificationCode;
    public Button btnGetVerificationCode;
    public CountdownHandler countdownHelper;
    /**
     * The dog_ak / dog_sk pair that signs the requests, as CaptchaInputDialog chooses it.
     */
    public String signingKey = "";
    public String signingSecret = "";
    /**
     * The image captcha last typed, sent with the next login.
     */
    public String pendingCode = "";
    private EnterpriseLoginApi loginApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_login);
        // The signing pair depends on which app DeviceUtil.isAlternateApp reports, and is set
        // before loginApi exists.
        if (DeviceUtil.isAlternateApp(this)) {
            signingKey = "DOG_AK_PLACEHOLDER_1";
            signingSecret = AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_1", "DECRYPTION_KEY_PLACEHOLDER");
        } else {
            signingKey = "DOG_AK_PLACEHOLDER_2";
            signingSecret = AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_2", "DECRYPTION_KEY_PLACEHOLDER");
        }
        loginApi = new EnterpriseLoginApi(this);
        etAccountNumber = (EditText) findViewById(R.id.etAccountNumber);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etEnterpriseCode = (EditText) findViewById(R.id.etEnterpriseCode);
        etVerificationCode = (EditText) findViewById(R.id.etVerificationCode);
        layVerificationCode = (LinearLayout) findViewById(R.id.layVerificationCode);
        btnGetVerificationCode = (Button) findViewById(R.id.btnGetVerificationCode);
        countdownHelper = new CountdownHandler(btnGetVerificationCode, null);
        // The preference keys are used as spelled; with nothing saved, both fields start empty.
        etAccountNumber.setText(AppPreferences.getString("enterprisemMobilenumber", ""));
        etEnterpriseCode.setText(AppPreferences.getString("enterpriseCode", ""));
        btnGetVerificationCode.setOnClickListener(this);
        findViewById(R.id.btnSignIn).setOnClickListener(this);
        findViewById(R.id.tvActivateAccount).setOnClickListener(this);
        // Set when a session ended on the server side, for example a token that is no longer valid.
        String checkOnline = getIntent().getStringExtra("checkOnline");
        if (!TextUtils.isEmpty(checkOnline)) {
            ToastUtils.showToast(checkOnline);
        }
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed on every click, so a phone number made only of spaces counts as empty.
        String mobileNumber = etAccountNumber.getText().toString().trim();
        if (v.getId() == R.id.btnGetVerificationCode) {
            if (TextUtils.isEmpty(mobileNumber)) {
                ToastUtils.showToast("请输入手机号码");
                return;
            }
            // Disabled before the request goes out, so a second tap cannot ask for another code in
            // the meantime.
            btnGetVerificationCode.setEnabled(false);
            LoadingBoxDialog.show(this);
            loginApi.sendVerificationCode(mobileNumber);
        } else if (v.getId() == R.id.btnSignIn) {
            String enterpriseCode = etEnterpriseCode.getText().toString().trim();
            // Checks run in a fixed order and only the first missing field gets a toast; for
            // example, with phone and password both blank, only the phone prompt shows.
            if (TextUtils.isEmpty(mobileNumber)) {
                ToastUtils.showToast("请输入手机号码");
            } else if (TextUtils.isEmpty(enterpriseCode)) {
                ToastUtils.showToast("请输入企业编号");
            } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                ToastUtils.showToast("请输入密码");
            } else {
                LoadingBoxDialog.show(this);
                // The password is only checked for emptiness here; just the phone number and
                // enterprise code are passed in.
                loginApi.checkMobileRegistered(mobileNumber, enterpriseCode);
            }
        } else if (v.getId() == R.id.tvActivateAccount) {
            EnterpriseLoginNavigator.startWithAnimation(this, new Intent(this, RegisterActivty.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Handler messages with what value 1000 are removed, so none is delivered after the
        // activity is gone, and the loading box is closed along with it.
        countdownHelper.removeMessages(1000);
        LoadingBoxDialog.dismiss();
        super.onDestroy();
    }
}
