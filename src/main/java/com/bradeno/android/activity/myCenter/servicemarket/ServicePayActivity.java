/*
 * Lets the user buy the service-market items passed in the starting intent by paying from the
 * wallet balance. onCreate reads the items and enqueues a signed balance query, whose callback
 * fills walletBalance and the balance label; it then shows the item names and their summed price.
 * Pressing pay sends a signed trade-password query. passwordCheckCallback then either prompts to
 * set a password, or, when the wallet option is checked and walletBalance covers the total, asks
 * for the password and sends the order. payResultCallback reports the outcome in a dialog, and
 * returning from a request-code-1 screen re-queries the balance.
 */
package com.bradeno.android.activity.myCenter.servicemarket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.query.ServiceConfigRequest;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.rpc.response.ehuodiapi.BusinessLink;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord;
import com.draleno.module.rpc.response.finance.AccountBalance;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;
import com.draleno.module.walletmodule.ui.activity.WalletRechargeActivity;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.h.wallet.WalletLauncher;
import com.bradeno.android.dialog.InputPayPasswordDialog;
import com.bradeno.android.dialog.InputPayPasswordErrorDialog;
import com.bradeno.common.util.StringEncoder;
import com.bradeno.common.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/**
 * 选择支付方式的界面
 */
public class ServicePayActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.DialogListener, ConfirmDialog2.ConfirmDialogListener {


    /**
     * 传入的服务列表在Intent中的键
     */
    public static final String SERVICE_PAY_KEY = "whatservicepay";

    /**
     * Shown by payResultCallback when the pay call fails with code "19010005".
     */
    private InputPayPasswordErrorDialog tipDialog;
    private TextView payNameView;
    private TextView walletMoneyView;
    private TextView payMoneyView;
    private ImageView backButton;
    private TextView skipView;
    /**
     * Sends the order built in passwordCheckCallback; it is created in onCreate, so no pay call
     * can happen before onCreate has run.
     */
    private ServiceMarketRepository payRequester;
    /**
     * Handles the trade-password query sent by submitPayment. On error it toasts a re-login hint
     * for the "无权限访问" message, or the server message otherwise. On success a code of "0" leads to
     * the set-password prompt, and any other code continues to the wallet payment steps below.
     */
    retrofit2.Callback<StatusResponse<String>> passwordCheckCallback = new ApiCallback<StatusResponse<String>>(this) {
        @Override
        public void onResult(StatusResponse<String> response) {

            if (response.isError()) {
                if (StringUtils.nullToEmpty(response.getMessage()).equals("无权限访问")) {
                    ToastUtil.show("您的权限已失效，请重新登录获取！");
                } else
                    ToastUtil.show(response.getMessage());
                LoadingBoxDialog.dismiss();
            } else if (!response.isError()) {
                if (response.getCode().equals("0")) {
                    LoadingBoxDialog.dismiss();
                    new ConfirmDialog2(ServicePayActivity.this, "设置支付密码", "为了账户安全，请设置支付密码", "暂不设置", "设置")
                            .show();
                } else if (getWalletRadio().isChecked()) {
                    //if choose wallet pay.
                    if (walletBalance == null) {
                        ToastUtils.showToast("获取钱包金额失败");
                        refreshWalletBalance();
                    } else if (getWalletRadio().isChecked() && Double.parseDouble(walletBalance) < Double.parseDouble(payMoneyView.getText().toString().substring("¥".length()))) {
                        ToastUtils.showToast("钱包余额不足，请先充值钱包");
                    } else {
                        // Builds one ServiceItem per selected TagRecord, copying only amount and
                        // tag id, so the order lists the same items that make up the shown total.
                        final ServiceConfigRequest request = new ServiceConfigRequest();
                        List<ServiceConfigRequest.ServiceItem> list = new ArrayList<>();
                        for (int i = 0; i < payItems.size(); i++) {
                            ServiceConfigRequest.ServiceItem item = new ServiceConfigRequest.ServiceItem();
                            item.setAmount(payItems.get(i).getAmount());
                            item.setTagId(payItems.get(i).getTagId());
                            list.add(item);
                        }
                        request.setServiceConfig(list);
                        // Fixed request fields (type "1", the wallet channel and the Android
                        // terminal) are set before the password is known.
                        request.setType("1");
                        request.setChannel("wallet");
                        request.setTerminal("Android");


                        // The order is sent only after the password dialog returns input. The
                        // password is encoded with StringEncoder before it goes into the request,
                        // and the loading box shown here is closed in
                        // payResultCallback.onComplete.
                        InputPayPasswordDialog.PasswordListener listener = new InputPayPasswordDialog.PasswordListener() {
                            @Override
                            public void onPasswordEntered(String password) {
                                request.setPassword(StringEncoder.encode(password));
                                LoadingBoxDialog.show(ServicePayActivity.this);
                                payRequester.pay(request, payResultCallback);
                            }
                        };
                        payPasswordDialog = new InputPayPasswordDialog(ServicePayActivity.this, listener);
                        payPasswordDialog.show();
                    }

                }
            }

        }

        @Override
        public void onComplete(Call<StatusResponse<String>> call, boolean success) {
            super.onComplete(call, success);
            // A successful answer closes the loading box that may still be open from onCreate; a
            // failed call leaves it as is here.
            if (success) {
                LoadingBoxDialog.dismiss();
            }
        }
    };
    /**
     * Shows the outcome of the pay call. An error with a non-empty message gives the
     * wrong-password dialog for code "19010005", or the order-failed dialog otherwise. A non-error
     * answer with no data counts as success, and an error with an empty message also gets the
     * failure dialog. A non-error answer carrying data shows nothing.
     */
    private retrofit2.Callback<ApiResponse<BusinessLink>> payResultCallback = new ApiCallback<ApiResponse<BusinessLink>>(this) {
        @Override
        public void onResult(@NonNull ApiResponse<BusinessLink> result) {
            super.onResult(result);
            if (!TextUtils.isEmpty(result.getMessage()) && result.isError()) {
                // 支付密码错误
                if ("19010005".equals(result.getCode())) {
                    tipDialog = new InputPayPasswordErrorDialog(ServicePayActivity.this);
                    tipDialog.show();
                }
                else {
                    new ConfirmDialog(ServicePayActivity.this, "如已支付，请勿重复支付，付款可能有延迟，请稍后到“服务市场”页面查看是否订购成功", "知道了", "订购失败").show();
                }
            } else if (!result.isError() && (result.getData() == null)) {//余额付款成功
                // The paid amount is taken from the price label, so "¥30.0" becomes "30.0" in the
                // success text.
                String walletMoney = payMoneyView.getText().toString().substring("¥".length());
                new ConfirmDialog(ServicePayActivity.this, "您已成功缴纳" + walletMoney + "元", "知道了", "订购成功").show();
            } else if (result.isError()) {
                new ConfirmDialog(ServicePayActivity.this, "如已支付，请勿重复支付，付款可能有延迟，请稍后到“服务市场”页面查看是否订购成功", "知道了", "订购失败").show();
            }

        }

        @Override
        public void onComplete(Call<ApiResponse<BusinessLink>> call, boolean success) {
            super.onComplete(call, success);
            // Closes the loading box shown when the password was entered, whether the call
            // succeeded or not.
            LoadingBoxDialog.dismiss();
        }
    };

    ConfirmDialog.DialogListener finishListener = new ConfirmDialog.DialogListener() {
        @Override
        public void closeActivity() {
            finish();
        }
    };


    /**
     * Formats request timestamps as a 14-digit yyyyMMddHHmmss string; each request puts the same
     * value into the signed map and the call arguments.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    private InputPayPasswordDialog payPasswordDialog = null;
    /**
     * Items to pay for, replaced in onCreate by the list from the intent; both showPayItems and
     * the order request read it.
     */
    private List<TagRecord> payItems = new ArrayList<>();
    /**
     * Balance as a two-decimal string set by queryWalletBalance's callback; it stays null until a
     * balance response with data arrives.
     */
    private String walletBalance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_market_pay);
        // If the starting intent has no extras, getExtras returns null and the bundle read below
        // throws.
        Bundle bundle = getIntent().getExtras();
        payRequester = new ServiceMarketRepository();

        // The extra under SERVICE_PAY_KEY must be an ArrayList of TagRecord; elements of another
        // type fail with ClassCastException when showPayItems reads them.
        this.payItems = (ArrayList) bundle.get(SERVICE_PAY_KEY);
        // The balance request is only enqueued here. Its callback writes walletMoneyView, which
        // initViews assigns a few lines later, and it closes the loading box shown next.
        refreshWalletBalance();
        LoadingBoxDialog.show(this);
        initViews();
        showPayItems();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_market_pay_done:
                submitPayment();
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.z_skip:
                // Opens wallet deposit with request code 1, which onActivityResult answers by
                // refreshing the balance.
                WalletLauncher.depositForResult(this, 1);
                break;
            default:
                break;
        }
    }

    public void initViews() {
        ((TextView) findViewById(tf56.wallet.R.id.title)).setText("订购服务");
        skipView = (TextView) findViewById(R.id.z_skip);
        skipView.setVisibility(View.VISIBLE);
        skipView.setText("钱包充值");
        skipView.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        payNameView = (TextView) findViewById(R.id.tv_market_pay_name);
        walletMoneyView = (TextView) findViewById(R.id.tv_market_pay_wallet_money);
        payMoneyView = (TextView) findViewById(R.id.tv_market_pay_money);
        findViewById(R.id.btn_market_pay_done).setOnClickListener(this);
    }

    /**
     * Joins the item names with a full-width comma and sums their amounts as doubles. For example,
     * amounts "10" and "20" give the label "¥30.0", and an empty list gives an empty name and
     * "¥0.0". A null or non-numeric amount makes parseDouble throw.
     */
    private void showPayItems() {
        StringBuffer sb = new StringBuffer();
        Double money = 0.0;
        for (int i = 0; i < payItems.size(); i++) {
            if (i != 0)
                sb.append("，" + payItems.get(i).getTagName());
            else
                sb.append(payItems.get(i).getTagName());
            money += Double.parseDouble(payItems.get(i).getAmount());
        }

        payNameView.setText(sb);
        payMoneyView.setText("¥" + money);
    }

    /**
     * ConfirmDialog listener callback; finishes this screen.
     */
    @Override
    public void closeActivity() {
        this.finish();
    }

    /**
     * Queries whether a trade password exists, using arguments the caller has already signed. A
     * code of "0" shows the set-password prompt. Any other successful code stores "1" under
     * set_payment_password, which makes checkPaymentPasswordIfNeeded skip later queries, and opens
     * the recharge screen with request code 1 so the balance is refreshed on return.
     */
    public void checkTradePassword(String timestampStr, String signStr, String clientDfpStr, String sourceCodeStr, String terminalStr) {
        ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(this) {
            @Override
            public void onResult(StatusResponse<String> response) {

                if (response.isError()) {

                    if (response.getMessage().equals("无权限访问")) {
                        ToastUtil.show("您的权限已失效，请重新登录获取！");
                    } else
                        ToastUtil.show(response.getMessage());
                } else if (!response.isError()) {
                    if (response.getCode().equals("0")) {
                        LoadingBoxDialog.dismiss();
                        new ConfirmDialog2(ServicePayActivity.this, "设置支付密码", "为了账户安全，请设置支付密码", "暂不设置", "设置")
                                .show();
                    } else {
                        AppPreferences.putString("set_payment_password", "1");
                        Intent intent = new Intent(ServicePayActivity.this, WalletRechargeActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }


            }

            @Override
            public void onComplete(Call<StatusResponse<String>> call, boolean success) {
                super.onComplete(call, success);
                // Closes the loading box opened by checkPaymentPasswordIfNeeded whether or not the
                // call succeeded.
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(MyWalletApi.class).selectSetTradepwd(
                "ehuodi",
                timestampStr,
                signStr,
                AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""),
                AppPreferences.getString("accountNumber", ""),
                clientDfpStr,
                sourceCodeStr,
                terminalStr).enqueue(callback);
    }


    /**
     * fetch the wallet balance.
     */
    public void queryWalletBalance(String appId, String timestamp, String sign, String appToken, String partyId, String account, String clientdfp, String sourcecode, String terminal) {
        // On a non-error answer with data, formats the usable amount to two decimals ("12.5"
        // becomes "12.50", "3" becomes "3.00"), stores it in walletBalance and shows it in the
        // wallet option label. Parse errors are caught and printed, leaving walletBalance
        // unchanged.
        ApiCallback<StatusResponse<AccountBalance>> callback = new ApiCallback<StatusResponse<AccountBalance>>(this) {
            @Override
            public void onResult(StatusResponse<AccountBalance> response) {
                try {
                    if (response.isError()) {
                        ToastUtils.showToast("获取钱包金额失败");
                    } else if (response.getData() != null && !response.isError()) {
                        String strUsableAmount = StringUtils.nullToEmpty(response.getData().getUsableAmount());
                        DecimalFormat dfmade = new DecimalFormat("######0.00");
                        walletBalance = "" + dfmade.format(Double.parseDouble(strUsableAmount));

                        String balanceText = "钱包余额支付(余额" + "¥" + walletBalance + ")";
                        SpannableStringBuilder builder = new SpannableStringBuilder(balanceText);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                        // Colors only the first six characters, the fixed wallet-payment prefix,
                        // dark grey; the bracketed amount keeps the view's own color.
                        builder.setSpan(colorSpan, 0, "钱包余额支付".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        walletMoneyView.setText(builder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onComplete(Call<StatusResponse<AccountBalance>> call, boolean success) {
                super.onComplete(call, success);
                if (success) {
                    ToastUtils.showToast("无权限访问");
                }

                // Closes the loading box shown in onCreate, after success or failure.
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(MyWalletApi.class).selectAccountByPartyIdAndAccountNumber(
                appId,
                timestamp,
                sign,
                appToken,
                partyId,
                account,
                clientdfp,
                sourcecode,
                terminal).enqueue(callback);
    }

    /**
     * Looked up on each call rather than cached in initViews.
     */
    private RadioButton getWalletRadio() {
        return (RadioButton) findViewById(R.id.cb_market_pay_wallet);
    }

    /**
     * Builds the eight request values, signs them with SignUtils and sends the trade-password
     * query to passwordCheckCallback. The signature is computed from the map alone, so the map and
     * the call arguments must carry the same values.
     */
    private void submitPayment() {
        String timestamp;
        String app_stoken;
        String partyid;
        String accountNumber;
        String sourcecode;
        String terminal;

        // Empty string when no fingerprint is stored; it is still signed and sent.
        String clientdfp = AppPreferences.getString("sp_frms_fingerprint", "");

        Date date = new Date();
        timestamp = timestampFormat.format(date);
        app_stoken = AppPreferences.getString("app_stoken", "");
        partyid = AppPreferences.getString("partyid", "");
        accountNumber = AppPreferences.getString("accountNumber", "");
        sourcecode = "0301010101";
        terminal = "Android";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appid", "ehuodi");
        params.put("timestamp", timestamp);
        params.put("app_stoken", app_stoken);
        params.put("partyid", partyid);
        params.put("accountnumber", accountNumber);
        params.put("clientdfp", clientdfp);
        params.put("sourcecode", sourcecode);
        params.put("terminal", terminal);
        String signStr = SignUtils.sign(params, SignUtils.signKey);
        ApiClient.create(MyWalletApi.class).selectSetTradepwd("ehuodi", timestamp, signStr, app_stoken, partyid, accountNumber, clientdfp, sourcecode, terminal).enqueue(passwordCheckCallback);
    }

    /**
     * 本地未记录已设置支付密码时，向服务端查询，返回是否发起了查询
     */
    private boolean checkPaymentPasswordIfNeeded() {
        boolean needCheck;
        // The query is skipped only when the flag written by checkTradePassword's callback equals
        // "1"; the loading box shown here is closed in that callback's onComplete.
        if (!AppPreferences.getString("set_payment_password", "").equals("1")) {
            LoadingBoxDialog.show(this);
            String clientdfp = AppPreferences.getString("sp_frms_fingerprint", "");
            Date date = new Date();
            String timestamp = timestampFormat.format(date);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("appid", "ehuodi");
            params.put("timestamp", timestamp);
            params.put("app_stoken", AppPreferences.getString("app_stoken", ""));
            params.put("partyid", AppPreferences.getString("partyid", ""));
            params.put("accountnumber", AppPreferences.getString("accountNumber", ""));
            params.put("clientdfp", clientdfp);
            params.put("sourcecode", "0301010101");
            params.put("terminal", "Android");
            checkTradePassword(timestamp, SignUtils.sign(params, SignUtils.signKey), clientdfp, "0301010101", "Android");
            needCheck = true;
        } else {
            needCheck = false;
        }
        return needCheck;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from both the wallet deposit launch and the recharge screen; either
        // way the balance is re-queried on return.
        if (requestCode == 1) {
            refreshWalletBalance();
        }
    }

    /**
     * Signs the current session values with a fresh timestamp and hands them to
     * queryWalletBalance. It is called from onCreate, when a pay attempt finds no balance, and on
     * return from recharge.
     */
    public void refreshWalletBalance() {
        Map<String, Object> params = new HashMap();
        String timestamp;
        String app_stoken;
        String partyid;
        String accountNumber;
        String clientdfp;
        String sourcecode;
        String terminal;
        clientdfp = AppPreferences.getString("sp_frms_fingerprint", "");
        Date date = new Date();
        timestamp = timestampFormat.format(date);
        app_stoken = AppPreferences.getString("app_stoken", "");
        partyid = AppPreferences.getString("partyid", "");
        accountNumber = AppPreferences.getString("accountNumber", "");
        sourcecode = "0301010101";
        terminal = "Android";
        params.put("appid", "ehuodi");
        params.put("timestamp", timestamp);
        params.put("app_stoken", app_stoken);
        params.put("partyid", partyid);
        params.put("accountnumber", accountNumber);
        params.put("clientdfp", clientdfp);
        params.put("sourcecode", sourcecode);
        params.put("terminal", terminal);
        String signStr = SignUtils.sign(params, SignUtils.signKey);

        queryWalletBalance("ehuodi", timestamp, signStr, app_stoken, partyid, accountNumber, clientdfp, sourcecode, terminal);
    }


    @Override
    public void openSetPasswordPage() {
        Intent intent = new Intent(this, Setmobilepaymentpassword.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Setmobilepaymentpassword.typeExtraKey, 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
