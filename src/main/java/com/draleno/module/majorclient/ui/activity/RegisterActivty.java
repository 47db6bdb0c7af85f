/*
 * Collects the activation form and drives two requests through EnterpriseLoginApi2:
 * sendVerificationCode for the SMS code and checkMobileExists for the final submit. Before either
 * request the screen locks itself: the code button is disabled or a loading box is shown. Within
 * this class only onDestroy undoes that, so the fields are public for other code to reach. appKey
 * and appSecret are chosen in onCreate before the API object is built. onDestroy drops pending
 * countdown messages and the loading box.
 */
package com.draleno.module.majorclient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.model.api.EnterpriseLoginApi2;
import com.draleno.module.majorclientSupport.AesUtils;
import com.draleno.module.majorclientSupport.CountdownHandler;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;

/**
 * Activates an enterprise driver's account: the phone number the enterprise registered, its
 * enterprise code, the SMS code and a new password. EnterpriseLoginApi2 checks the number against
 * the enterprise and registers the user.
 */
public class RegisterActivty extends BaseActivity implements View.OnClickListener {

    public EditText accountNumberEdit;
    public EditText passwordEdit;
    public EditText enterpriseCodeEdit;
    public EditText verificationCodeEdit;
    public Button btnGetVerificationCode;
    public CountdownHandler countdownHelper;
    /**
     * The dog_ak / dog_sk pair that signs the requests, as CaptchaInputDialog chooses it.
     */
    public String appKey = "";
    public String appSecret = "";
    private EnterpriseLoginApi2 registerApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_register);
        // This branch picks the dog_ak and dog_sk pair used for signing; both branches decrypt
        // with the same key argument.
        if (DeviceUtil.isAlternateApp(this)) {
            appKey = "DOG_AK_PLACEHOLDER_1";
            appSecret = AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_1", "DECRYPTION_KEY_PLACEHOLDER");
        } else {
            appKey = "DOG_AK_PLACEHOLDER_2";
            appSecret = AesUtils.decryptFromHex("ENCRYPTED_DOG_SK_PLACEHOLDER_2", "DECRYPTION_KEY_PLACEHOLDER");
        }
        // The API object is created after appKey and appSecret are set, but before any view is
        // looked up.
        registerApi = new EnterpriseLoginApi2(this);
        accountNumberEdit = (EditText) findViewById(R.id.etAccountNumber);
        enterpriseCodeEdit = (EditText) findViewById(R.id.etEnterpriseCode);
        verificationCodeEdit = (EditText) findViewById(R.id.etVerificationCode);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        btnGetVerificationCode = (Button) findViewById(R.id.btnGetVerificationCode);
        // The countdown is tied to the code button; its second argument is null.
        countdownHelper = new CountdownHandler(btnGetVerificationCode, null);
        btnGetVerificationCode.setOnClickListener(this);
        findViewById(R.id.btnFinish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is read once up front because both buttons need it.
        String mobileNumber = accountNumberEdit.getText().toString().trim();
        if (v.getId() == R.id.btnGetVerificationCode) {
            if (TextUtils.isEmpty(mobileNumber)) {
                ToastUtils.showToast("请输入手机号码");
                return;
            }
            // The button is disabled before the request goes out, so repeated taps cannot ask for
            // a second code while one is pending.
            btnGetVerificationCode.setEnabled(false);
            LoadingBoxDialog.show(this);
            registerApi.sendVerificationCode(mobileNumber);
        } else if (v.getId() == R.id.btnFinish) {
            String enterpriseCode = enterpriseCodeEdit.getText().toString().trim();
            // Checks run in form order and stop at the first empty field, so only one message
            // shows. The verification code and password are checked here only for being non-empty.
            if (TextUtils.isEmpty(mobileNumber)) {
                ToastUtils.showToast("请输入手机号码");
            } else if (TextUtils.isEmpty(enterpriseCode)) {
                ToastUtils.showToast("请输入企业编号");
            } else if (TextUtils.isEmpty(verificationCodeEdit.getText().toString().trim())) {
                ToastUtils.showToast("请输入验证码");
            } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                ToastUtils.showToast("请输入密码");
            } else {
                LoadingBoxDialog.show(this);
                // Only the phone number and enterprise code are passed at this step.
                registerApi.checkMobileExists(mobileNumber, enterpriseCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages with what 1000 are removed, so the handler does not touch the
        // button after the screen is destroyed.
        countdownHelper.removeMessages(1000);
        LoadingBoxDialog.dismiss();
        super.onDestroy();
    }
}
