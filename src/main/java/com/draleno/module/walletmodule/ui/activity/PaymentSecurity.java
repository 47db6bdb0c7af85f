/*
 * Shows the payment-password settings menu and, on open, asks the server whether a trade password
 * is already set. The query runs only while the cached set_payment_password flag is not "1". A
 * non-zero count caches "1" so later visits skip the call, and a zero count shows a ConfirmDialog2
 * prompt. The menu rows open Changepassword, or Setmobilepaymentpassword with type 2. onConfirm,
 * the dialog listener callback, opens Setmobilepaymentpassword with type 1 and closes this screen.
 */
package com.draleno.module.walletmodule.ui.activity;

import com.bradeno.android.activity.payment.Changepassword;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public class PaymentSecurity extends BaseActivity implements View.OnClickListener, ConfirmDialog2.ConfirmDialogListener {
    private FrameLayout updatePasswordLayout;
    private FrameLayout forgetPasswordLayout;
    private ImageView backButton;
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("设置支付密码");
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        updatePasswordLayout = (FrameLayout) findViewById(R.id.update_password);
        forgetPasswordLayout = (FrameLayout) findViewById(R.id.forget_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paymentsecurity);
        initViews();
        setListeners();
        // Runs after the views and listeners exist, because the success path can show a dialog
        // over this screen.
        checkPaymentPassword();
    }

    private void checkPaymentPassword() {
        String setPasswordFlag = AppPreferences.getString("set_payment_password", "");
        // Once the flag is "1" no request is made and no loading dialog is shown.
        if (!setPasswordFlag.equals("1")) {
            LoadingBoxDialog.show(this);
            String fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
            Date currentDate = new Date();
            String timestamp = timestampFormat.format(currentDate);

            // These are the same values querySetTradePassword sends one by one, signed here with
            // SignUtils.signKey.
            Map<String, String> signParams = new HashMap<>();
            signParams.put("appid", "ehuodi");
            signParams.put("timestamp", timestamp);
            signParams.put("app_stoken", AppPreferences.getString("app_stoken", ""));
            signParams.put("partyid", AppPreferences.getString("partyid", ""));
            signParams.put("accountnumber", AppPreferences.getString("accountNumber", ""));
            signParams.put("clientdfp", fingerprint);
            signParams.put("sourcecode", "0301010101");
            signParams.put("terminal", "Android");

            String sign = SignUtils.sign(signParams, SignUtils.signKey);
            querySetTradePassword(timestamp, sign, fingerprint, "0301010101", "Android");
        }
    }

    public void querySetTradePassword(String timestamp, String sign, String fingerprint, String sourceCode, String terminal) {
        ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(this) {
            @Override
            public void onSuccess(StatusResponse<String> response) {
                // A failed status with the exact message "无权限访问" becomes a re-login prompt. Any
                // other failure message is shown as is.
                if (response.isFailed()) {
                    if (response.getMessage().equals("无权限访问")) {
                        ToastUtil.show("您的权限已失效，请重新登录获取！");
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    // A count of "0" means no trade password exists. The dialog prompts the user
                    // to set one, and its confirm button leads to onConfirm.
                    if (response.getCount().equals("0")) {
                        LoadingBoxDialog.dismiss();
                        ConfirmDialog2 dialog = new ConfirmDialog2(
                                PaymentSecurity.this,
                                "设置支付密码",
                                "为了账户安全，请设置支付密码",
                                "暂不设置",
                                "设置"
                        );
                        dialog.show();
                    } else {
                        // Caching "1" makes checkPaymentPassword skip the request on every later
                        // open of this screen.
                        AppPreferences.putString("set_payment_password", "1");
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponse<String>> call, boolean isHandled) {
                super.onFailure(call, isHandled);
                // The loading dialog is dismissed after the base failure handling runs.
                LoadingBoxDialog.dismiss();
            }
        };

        // The arguments follow the API method's order: appid, timestamp, sign, token, party id,
        // account number, fingerprint, source code, terminal.
        ApiClient.create(MyWalletApi.class).selectSetTradepwd(
                "ehuodi",
                timestamp,
                sign,
                AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""),
                AppPreferences.getString("accountNumber", ""),
                fingerprint,
                sourceCode,
                terminal
        ).enqueue(callback);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        updatePasswordLayout.setOnClickListener(this);
        forgetPasswordLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity if the request is
        // still pending.
        LoadingBoxDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PaymentSecurity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PaymentSecurity");
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but the three view ids differ, so each click runs one
        // branch.
        if (v.getId() == R.id.go_back) {
            finish();
        }
        if (v.getId() == R.id.update_password) {
            startActivity(new Intent(this, Changepassword.class));
        }
        if (v.getId() == R.id.forget_password) {
            Intent intent = new Intent(this, Setmobilepaymentpassword.class);
            Bundle bundle = new Bundle();
            // Type 2 opens the password screen from the forgot-password row. onConfirm passes type
            // 1 for first-time setup.
            bundle.putInt(Setmobilepaymentpassword.typeExtraKey, 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this, Setmobilepaymentpassword.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Setmobilepaymentpassword.typeExtraKey, 1);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing after starting the setup screen removes this menu from the back stack.
        finish();
    }
}
