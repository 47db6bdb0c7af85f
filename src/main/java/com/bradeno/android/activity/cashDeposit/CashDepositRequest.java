/*
 * Runs the network calls behind the deposit screens and writes each result straight into the
 * fields and views of the activity that asked for it. These calls open a deposit, pay it, apply to
 * withdraw it, page through its bills, check withdrawal status, check the pay password and read
 * the wallet balance. Each instance is built with one of four screen types, and each method
 * touches only the field for its own screen, so it needs an instance built for that screen. Every
 * method builds an ApiCallback bound to that screen, creates a retrofit client and enqueues the
 * call, so results arrive later in the callback and not when the method returns. Most calls send
 * partyid and app_stoken read from AppPreferences, and a missing preference goes out as an empty
 * string.
 */
package com.bradeno.android.activity.cashDeposit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.rpc.response.ehuodiapi.AccountInfo;
import com.draleno.module.rpc.response.ehuodiapi.CautionMoneyBill;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;
import com.draleno.module.rpc.response.ehuodiapi.RechargeResult;
import com.draleno.module.rpc.response.finance.AccountBalance;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.bradeno.android.dialog.InputPayPasswordErrorDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class CashDepositRequest implements ConfirmDialog2.ConfirmDialogListener {
    /**
     * The logger is looked up by a fixed name rather than by class, and only the payment and
     * withdrawal-check callbacks write to it.
     */
    private static final Logger logger = LoggerFactory.getLogger("CashDepositRequest");
    /**
     * Whichever constructor runs sets one of these four screen references, and the other three
     * stay null for the life of the instance.
     */
    CashDepositHomeActivity homeActivity = null;
    CashDepositExtractActivity extractActivity = null;
    CashDepositPaymentActivity paymentActivity = null;
    CashDepositDetailActivity detailActivity = null;
    /**
     * Holds the most recent pay-password-error dialog; each wrong-password reply replaces it with
     * a new dialog.
     */
    InputPayPasswordErrorDialog dialog;

    // 开启保证金
    public void openCautionMoney() {

        // Only a failure is reported, as a toast of the server message; a successful reply
        // produces no visible change from this callback.
        ApiCallback<ApiResponse<String>> appApiCallback = new ApiCallback<ApiResponse<String>>(
                homeActivity) {

            @Override
            public void onSuccess(ApiResponse<String> response) {
                super.onSuccess(response);
                if (response.isFailed()) {// 失败
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call,
                                 boolean success) {
                super.onFinish(call, success);

            }
        };
        // Arguments are partyid, two fixed label strings and the session token, in the order the
        // API method declares them.
        EhuodiApi client = (EhuodiApi) ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<String>> callTheOtherStatusList = client
                .openCautionMoneyInterface(AppPreferences.getString("partyid", ""), "个人", "司机", AppPreferences.getString("app_stoken", ""));
        // enqueue returns at once; the callback runs when the response or a failure arrives.
        callTheOtherStatusList.enqueue(appApiCallback);

    }

    // 账单列表
    public void loadBillList(final int page) {
        // Unlike the other callbacks here, onSuccess does not call super.onSuccess, so any
        // handling the base class does there is skipped for bill pages.
        ApiCallback<ApiResponse<List<CautionMoneyBill>>> appApiCallback = new ApiCallback<ApiResponse<List<CautionMoneyBill>>>(
                detailActivity) {

            @Override
            public void onSuccess(ApiResponse<List<CautionMoneyBill>> response) {
                // A failure with an empty message matches neither branch and changes nothing. A
                // failure whose message is the authority-failure marker logs the user out instead
                // of showing a toast.
                if (response.isFailed()
                        && !TextUtils.isEmpty(response.getMessage())) {// 失败
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(detailActivity, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed() && response.getData() != null) {
                    List<CautionMoneyBill> infos = response.getData();
                    // On a refresh the old rows are dropped before the new page is added. The
                    // empty view replaces the list only when that first page has no rows.
                    if (detailActivity.isRefreshing) {
                        detailActivity.items.clear();
                        detailActivity.isRefreshing = false;
                        if (infos.size() == 0) {
                            detailActivity.emptyView.setVisibility(View.VISIBLE);
                            detailActivity.listView.setVisibility(View.GONE);
                            detailActivity.listView.setPullLoadEnable(false);
                        } else {
                            detailActivity.listView
                                    .setVisibility(View.VISIBLE);
                            detailActivity.emptyView.setVisibility(View.GONE);
                        }
                    }
                    // An empty page ends paging: the footer animation stops, load-more is switched
                    // off and the adapter redraws the rows already held.
                    if (infos.size() == 0) {
                        detailActivity.isLoadingMore = true;
                        detailActivity.listView.footer.stopLoading();
                        detailActivity.listView.loadMoreEnabled = false;
                        detailActivity.adapter.notifyDataSetChanged();
                    } else {
                        // Ten or more rows keep load-more on and fewer turn it off. For example, a
                        // page of 15 rows keeps it on and a page of 9 rows turns it off.
                        if (infos.size() < 10) {
                            detailActivity.listView.loadMoreEnabled = false;
                        } else {
                            detailActivity.listView.loadMoreEnabled = true;
                        }
                        detailActivity.items.addAll(infos);
                        detailActivity.adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<CautionMoneyBill>>> call,
                                 boolean success) {
                super.onFinish(call, success);
                // onFinish runs whatever the outcome. It clears isListEnded, which is set just
                // before the request is sent, and stops both the footer and the pull-refresh
                // animations.
                detailActivity.isListEnded = false;
                detailActivity.listView.footer.stopLoading();
                detailActivity.listView.stopRefresh();
            }
        };

        // A request is sent only during a refresh or when the row count is a non-zero multiple of
        // adapter.getCount(). For example, 20 items with a count of 20 gives 20 % 20 == 0 and
        // loads. With no items outside a refresh, nothing is sent and onFinish never runs.
        if (detailActivity.isRefreshing
                || (detailActivity.items.size() != 0 && detailActivity.items
                .size() % detailActivity.adapter.getCount() == 0)) {
            EhuodiApi client = (EhuodiApi) ApiClient.create(EhuodiApi.class);
            Call<ApiResponse<List<CautionMoneyBill>>> callTheOtherStatusList = client
                    .selectCautionMoneyBillListInterface(AppPreferences.getString("partyid", ""), page, 20, AppPreferences.getString("app_stoken", ""));
            detailActivity.isListEnded = true;
            callTheOtherStatusList.enqueue(appApiCallback);
        }
    }

    // 申请提取保证金
    public void relieveCautionMoney(final String type, String amount) {
        // type selects which part is withdrawn: "1" is the equipment part and "2" is the service
        // part. amount is passed to the server unchanged.
        ApiCallback<ApiResponse<EmptyRecord>> appApiCallback = new ApiCallback<ApiResponse<EmptyRecord>>(
                extractActivity) {

            @Override
            public void onSuccess(ApiResponse<EmptyRecord> response) {
                super.onSuccess(response);
                // On success the withdrawn part is set to "0". Then both margin values are parsed
                // as doubles, so both must hold numeric strings or parseDouble throws.
                if (!response.isFailed()) {
                    // 清空申请中保证金
                    if (TextUtils.equals(type, "2")) {
                        extractActivity.serviceMarginValue = "0";
                    } else if (TextUtils.equals(type, "1")) {
                        extractActivity.equipmentMarginValue = "0";
                    }
                    // Opens the result screen with status "1" and the two refund amounts. For
                    // example, type "1" with service "300" gives equipmentRefund 0.0 and
                    // serviceRefund 300.0. This screen is then finished, so going back does not
                    // return to the withdrawal form.
                    CashDepositDisposeActivity_.intentBuilder(extractActivity)
                            .status("1")
                            .equipmentRefund(
                                    Double.parseDouble(extractActivity.equipmentMarginValue))
                            .serviceRefund(
                                    Double.parseDouble(extractActivity.serviceMarginValue)).start();
                    extractActivity.finish();
                    ToastUtils.showToast(response.getMessage());
                } else {
                    ToastUtils.showToast(response.getMessage());
                    // Only the exact wrong-pay-password message opens the dedicated dialog, and it
                    // appears in addition to the toast.
                    if ("支付密码错误".equals(response.getMessage())) {
                        dialog = new InputPayPasswordErrorDialog(extractActivity);
                        dialog.show();
                    }
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<EmptyRecord>> call,
                                 boolean success) {
                super.onFinish(call, success);
                // The loading box is dismissed on every outcome. Any exception from dismiss is
                // printed rather than thrown out of the callback.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        EhuodiApi client = (EhuodiApi) ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<EmptyRecord>> cashDepositResult = client
                .cautionMoneyRelieveApply(AppPreferences.getString("partyid", ""), amount, type, AppPreferences.getString("app_stoken", ""));
        cashDepositResult.enqueue(appApiCallback);
    }

    // 缴纳保证金
    public void payCautionMoney(final String payType, final String serviceMargin, final String equipmentMargin) {

        // The loading box shown below is closed in onSuccess on success and again in onFinish, and
        // every dismiss is wrapped in its own try.
        ApiCallback<ApiResponse<Object>> appApiCallback = new ApiCallback<ApiResponse<Object>>(
                paymentActivity) {

            @Override
            public void onSuccess(ApiResponse<Object> response) {
                super.onSuccess(response);
                logger.info("response->{}", response);
                if (!response.isFailed()) {
                    // 缴纳保证金成功
                    try {
                        LoadingBoxDialog.dismiss();
                    } catch (Exception e) {
                        logger.error("PublicDialogError->", e);
                    }
                    // The amount shown is service plus equipment when both are given, otherwise
                    // whichever one is non-empty. For example, "300" and "600" give the
                    // moneyFormat of 900.0. At least one amount must be non-empty, because the
                    // last branch parses equipmentMargin without checking it.
                    String moneyText = "";
                    if (!TextUtils.isEmpty(equipmentMargin)
                            && !TextUtils.isEmpty(serviceMargin)) {
                        moneyText = paymentActivity.moneyFormat.format(Double
                                .parseDouble(serviceMargin)
                                + Double.parseDouble(equipmentMargin));
                    } else if (!TextUtils.isEmpty(serviceMargin)) {
                        moneyText = paymentActivity.moneyFormat.format(Double
                                .parseDouble(serviceMargin));
                    } else {
                        moneyText = paymentActivity.moneyFormat.format(Double
                                .parseDouble(equipmentMargin));
                    }

                    ConfirmDialog confirmDialog2 = new ConfirmDialog(
                            paymentActivity, "您已成功缴纳" + moneyText, "知道了",
                            "缴纳成功");
                    confirmDialog2.show();
                } else {
                    // 缴纳保证金失败
                    if ("支付密码错误".equals(response.getMessage())) {
                        dialog = new InputPayPasswordErrorDialog(paymentActivity);
                        dialog.show();
                    } else {
                        ConfirmDialog confirmDialog2 = new ConfirmDialog(
                                paymentActivity,
                                "付款可能有延迟，如已支付，请勿重复支付，请稍后到“保证金”页面查看是否缴纳成功",
                                "知道了", "缴纳失败");
                        confirmDialog2.show();
                    }
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<Object>> call,
                                 boolean success) {
                super.onFinish(call, success);
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // The loading box is shown before the request is enqueued, so the user sees it until a
        // reply or failure reaches the callbacks.
        LoadingBoxDialog.show(paymentActivity);
        EhuodiApi client = (EhuodiApi) ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<Object>> cashDepositResult = client
                .payCautionMoneyInterface(AppPreferences.getString("partyid", ""), payType, serviceMargin,
                        equipmentMargin, AppPreferences.getString("app_stoken", ""));
        cashDepositResult.enqueue(appApiCallback);
    }

    // 判断支付密码
    public void setTradePassword(String card, String realName, String mobile,
                                 String country, String tradpwd) {

        // The count in the reply decides the next step. "0" means no pay password is set and leads
        // to a set-password prompt; any other count opens password entry through
        // showPasswordDialog.
        ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(
                paymentActivity) {

            @Override
            public void onFinish(Call<StatusResponse<String>> call,
                                 boolean success) {
                super.onFinish(call, success);
                // Here the loading box is closed only when success is true. The failure and
                // no-password branches of onSuccess close it themselves, and the password-set
                // branch leaves it open while the password dialog appears.
                if (success) {
                    LoadingBoxDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(StatusResponse<String> response) {
                if (response.isFailed()) {

                    // nullToEmpty lets a null message be compared safely. The no-permission
                    // message is replaced by a re-login hint, and any other message is shown as it
                    // is.
                    if (StringUtils.nullToEmpty(response.getMessage()).equals(
                            "无权限访问")) {
                        ToastUtil.showToast("您的权限已失效，请重新登录获取！");
                    } else {
                        ToastUtil.showToast(response.getMessage());
                    }
                    LoadingBoxDialog.dismiss();
                } else if (!response.isFailed()) {

                    // On a successful reply, getCount must be non-null, since equals is called on
                    // it directly.
                    if (response.getCount().equals("0")) { // 支付密码没有设置
                        LoadingBoxDialog.dismiss();
                        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(
                                paymentActivity, "设置支付密码", "为了账户安全，请设置支付密码", "暂不设置", "设置");
                        confirmDialog2.show();

                    } else { // 支付密码已经设置
                        paymentActivity.showPasswordDialog();
                    }
                }
            }
        };
        MyWalletApi myWalletApi = ApiClient.create(MyWalletApi.class);
        // The first argument is a fixed system code. The session token, partyid and accountNumber
        // come from preferences, and the remaining values come from the caller.
        Call<StatusResponse<String>> call = myWalletApi.selectSetTradepwd(
                "ehuodi", card, realName, AppPreferences.getString("app_stoken", ""), AppPreferences.getString("partyid", ""),
                AppPreferences.getString("accountNumber", ""), mobile, country,
                tradpwd);
        call.enqueue(callback);
    }

    // 查询账户余额
    public void loadAccountInfo(String partyid, String systemCode,
                                String accountNumber, String accountType, String app_stoken,
                                String version, String channel, String pagesize, String pageNum) {

        // Unlike the other requests, this one takes every request parameter from the caller
        // instead of reading AppPreferences.
        ApiCallback<StatusResponse<AccountBalance>> callback = new ApiCallback<StatusResponse<AccountBalance>>(
                paymentActivity) {

            @Override
            public void onSuccess(StatusResponse<AccountBalance> response) {
                // The try catches anything thrown while the reply is handled, such as a
                // non-numeric amount, and prints it. In that case the balance text and
                // walletBalance keep their earlier values.
                try {

                    if (response.isFailed()) {
                        ToastUtils.showToast(response.getMessage());
                    } else if (response.getData() != null
                            && !response.isFailed()) {
                        // usableAmount is shown to two decimals in parentheses and also stored
                        // unrounded as walletBalance. For example, "12.5" shows "(12.50)" and
                        // stores 12.5. A null amount becomes an empty string and is skipped.
                        String yue = StringUtils.nullToEmpty(response.getData()
                                .getUsableAmount());

                        if (!TextUtils.isEmpty(yue)) {
                            String setBalance = new DecimalFormat("######0.00")
                                    .format(Double.parseDouble(yue));
                            String format = "(" + setBalance + ")";
                            paymentActivity.walletBalanceText.setText(format);
                            paymentActivity.walletBalance = Double
                                    .parseDouble(yue);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish(Call<StatusResponse<AccountBalance>> call,
                                 boolean success) {
                super.onFinish(call, success);
                if (success) {
                    ToastUtils.showToast("无权限访问");
                }
                // The loading box is dismissed here on every outcome, after the base onFinish has
                // run.
                LoadingBoxDialog.dismiss();
            }
        };

        MyWalletApi myWalletApi = ApiClient.create(MyWalletApi.class);
        Call<StatusResponse<AccountBalance>> call = myWalletApi
                .selectAccountByPartyIdAndAccountNumber(partyid, systemCode,
                        accountNumber, accountType, app_stoken, version,
                        channel, pagesize, pageNum);
        call.enqueue(callback);
    }

    // 检查是否申请提取
    public void checkRelieveApply() {

        ApiCallback<ApiResponse<RechargeResult>> appApiCallback = new ApiCallback<ApiResponse<RechargeResult>>(
                homeActivity) {

            @Override
            public void onSuccess(ApiResponse<RechargeResult> response) {
                super.onSuccess(response);
                // The button text is set back to the apply label before the type is checked, so
                // only the processing case changes it afterwards.
                if (!response.isFailed() && response.getData() != null) {
                    // 申请提取保证金
                    homeActivity.extractButton.setText("申请提取");
                    RechargeResult entry = response.getData();
                    // 申请中的保证金
                    homeActivity.serviceMarginPaid = Double
                            .parseDouble(StringUtils.nullToDefault(
                                    entry.getAmount(), "0"));
                    homeActivity.equipmentMarginPaid = Double
                            .parseDouble(StringUtils.nullToDefault(
                                    entry.getDeviceAmount(), "0"));
                    // Each reply type sets extractTemp. CANAPPLY gives clickTwo; APPLYING and
                    // UNPASSED give clickOne with extractEnterTag "2" or "3"; AMOUNT0 gives
                    // clickThree. Any other type leaves the earlier values unchanged.
                    if ("CANAPPLY".equals(entry.getType())) { // 是否可提取保证金
                        homeActivity.extractTemp = "clickTwo";
                    } else if ("APPLYING".equals(entry.getType())) {// 处理中
                        homeActivity.extractTemp = "clickOne";
                        homeActivity.extractEnterTag = "2";
                        homeActivity.extractButton.setText("处理中");
                        // pendingReason receives the amount string from the reply, not a message.
                        homeActivity.pendingReason = entry.getAmount();
                    } else if ("UNPASSED".equals(entry.getType())) {// 申请不通过
                        homeActivity.extractTemp = "clickOne";
                        homeActivity.extractEnterTag = "3";
                        try {
                            // An empty message gives an empty reason; otherwise the message gets
                            // the return-reason prefix.
                            homeActivity.reason = TextUtils.isEmpty(entry
                                    .getMsg()) ? "" : "退回原因:"
                                    + entry.getMsg();
                        } catch (Exception e) {
                            logger.error("entry.getMsg->", entry.getMsg());
                        }
                        homeActivity.pendingReason = entry.getAmount();
                    } else if ("AMOUNT0".equals(entry.getType())) { // 保证金可用金额为0
                        homeActivity.extractTemp = "clickThree";
                    }
                }
                // The loading box is dismissed here and again in onFinish. Each call is wrapped,
                // so an exception from dismiss is only printed.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<RechargeResult>> call,
                                 boolean success) {
                super.onFinish(call, success);
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        EhuodiApi client = (EhuodiApi) ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<RechargeResult>> cashDepositResult = client
                .checkCautionMoneyRelieveApplyInterface(AppPreferences.getString("partyid", ""), AppPreferences.getString("app_stoken", ""));
        cashDepositResult.enqueue(appApiCallback);
    }

    // 查询保证金
    public void loadCautionMoney() {
        ApiCallback<ApiResponse<AccountInfo>> appApiCallback = new ApiCallback<ApiResponse<AccountInfo>>(
                homeActivity) {

            @Override
            public void onSuccess(ApiResponse<AccountInfo> response) {
                super.onSuccess(response);
                // A reply with data shows the deposit panel and hides the agreement layout before
                // any amounts are filled in.
                if (!response.isFailed() && response.getData() != null) {
                    AccountInfo entry = response.getData();
                    homeActivity.cashParentLayout.setVisibility(View.VISIBLE);
                    homeActivity.agreementLayout.setVisibility(View.GONE);
                    // Null margins become "0.00" before parsing, and the total is their sum. For
                    // example, service 300 and equipment 200 give 500.0.
                    double moneyPaid = Double
                            .parseDouble(StringUtils.nullToDefault(
                                    entry.getServiceMargin(), "0.00"))
                            + Double.parseDouble(StringUtils.nullToDefault(
                            entry.getEquipmentMargin(), "0.00"));
                    // 合计金额
                    homeActivity.moneyText.setText(createSizedText(
                            homeActivity.moneyFormat.format(moneyPaid),
                            homeActivity.moneyFormat.format(moneyPaid).indexOf(
                                    ".")));

                    String equipmentMargin = homeActivity.moneyFormat
                            .format(Double.parseDouble(StringUtils
                                    .nullToDefault(entry.getEquipmentMargin(),
                                            "0.00")));
                    // Both part amounts use size 20 from the decimal point to the end.
                    homeActivity.equipmentMarginText
                            .setText(createSizedText(equipmentMargin,
                                    equipmentMargin.indexOf("."), 20));
                    String serviceMargin = homeActivity.moneyFormat
                            .format(Double.parseDouble(StringUtils
                                    .nullToDefault(entry.getServiceMargin(),
                                            "0.00")));
                    homeActivity.serviceMarginText.setText(createSizedText(
                            serviceMargin, serviceMargin.indexOf("."), 20));
                    // The service return hint appears for any service margin above zero.
                    if (Double.parseDouble(StringUtils.nullToDefault(
                            entry.getServiceMargin(), "0.00")) > 0) {// 服务保证金
                        homeActivity.serviceMarginBackText
                                .setVisibility(View.VISIBLE);
                    } else {
                        homeActivity.serviceMarginBackText
                                .setVisibility(View.GONE);
                    }
                    // The equipment return hint appears when the margin is below 600 and not zero.
                    // For example, 300 shows it, while 600 and 0 hide it.
                    if (Double.parseDouble(StringUtils.nullToDefault(
                            entry.getEquipmentMargin(), "0.00")) < 600
                            && Double.parseDouble(StringUtils.nullToDefault(
                            entry.getEquipmentMargin(), "0.00")) != 0) {// 设备保证金
                        homeActivity.equipmentMarginBackText
                                .setVisibility(View.VISIBLE);
                    } else {
                        homeActivity.equipmentMarginBackText
                                .setVisibility(View.GONE);

                    }
                    // The raw margins are kept on the screen as doubles, so the screen can use
                    // them without parsing the formatted text again.
                    homeActivity.serviceMargin = Double
                            .parseDouble(StringUtils.nullToDefault(
                                    entry.getServiceMargin(), "0.00"));
                    homeActivity.equipmentMargin = Double
                            .parseDouble(StringUtils.nullToDefault(
                                    entry.getEquipmentMargin(), "0.00"));
                    // The comparison with zero is exact: only a total of exactly 0.0 gives the
                    // greyed-out button.
                    if (moneyPaid == 0.00) {
                        homeActivity.extractButton
                                .setBackgroundResource(R.drawable.cash_deposit_extract_btn_zero_back);
                        homeActivity.extractButton
                                .setTextColor(Color.rgb(188, 188, 188));
                    } else {
                        homeActivity.extractButton
                                .setBackgroundResource(R.drawable.selector_cash_deposit_btn_back2);
                        homeActivity.extractButton
                                .setTextColor(homeActivity
                                        .getResources()
                                        .getColor(R.color.theme_color));
                    }

                } else if ("0".equals(response.getCount())) { // 没有查询到数据
                    homeActivity.agreementLayout.setVisibility(View.VISIBLE);
                    homeActivity.moneyText.setText(createSizedText("0.00",
                            "0.00".indexOf(".")));
                    homeActivity.equipmentMarginText.setText(createSizedText(
                            "0.00", "0.00".indexOf("."), 20));
                    homeActivity.serviceMarginText.setText(createSizedText(
                            "0.00", "0.00".indexOf("."), 20));
                    homeActivity.extractButton
                            .setBackgroundResource(R.drawable.cash_deposit_extract_btn_zero_back);
                    homeActivity.extractButton.setTextColor(Color.rgb(188, 188,
                            188));
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<AccountInfo>> call,
                                 boolean success) {
                super.onFinish(call, success);

                // The loading box is closed on every outcome. Unlike the other callbacks, this
                // dismiss is not wrapped in a try.
                LoadingBoxDialog.dismiss();

            }
        };

        EhuodiApi client = (EhuodiApi) ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<AccountInfo>> cashDepositResult = client
                .selectCautionMoneyByPartyId(AppPreferences.getString("partyid", ""),
                        AppPreferences.getString("app_stoken", ""));
        cashDepositResult.enqueue(appApiCallback);
    }



    /**
     * The two-argument form uses size 32.
     */
    private static SpannableString createSizedText(String moneyString,
                                                   int zeroIndex) {
        return createSizedText(moneyString, zeroIndex, 32);
    }

    /**
     * Applies an absolute size in dp (the true flag) from zeroIndex to the end of the text. For
     * example, "500.00" with index 3 resizes ".00". An index of -1, which is what indexOf returns
     * when there is no dot, leaves the text unstyled.
     */
    private static SpannableString createSizedText(String moneyString,
                                                   int zeroIndex, int size) {
        SpannableString sp = new SpannableString(moneyString);
        if (zeroIndex != -1) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text appended at the end take the same size, while
            // text inserted before zeroIndex does not.
            sp.setSpan(sizeSpan, zeroIndex, moneyString.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sp;
    }

    /**
     * Each constructor stores one screen, and that choice decides which of the methods above can
     * be used on the instance.
     */
    public CashDepositRequest(CashDepositHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public CashDepositRequest(CashDepositExtractActivity extractActivity) {
        this.extractActivity = extractActivity;
    }

    public CashDepositRequest(CashDepositPaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    public CashDepositRequest(CashDepositDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * Opens the pay-password setup screen with type 1 in its extras. It starts from
     * paymentActivity, so it needs an instance built for the payment screen.
     */
    @Override
    public void gotoSetPassword() {
        Intent intent = new Intent(paymentActivity, Setmobilepaymentpassword.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Setmobilepaymentpassword.typeExtraKey, 1);
        intent.putExtras(bundle);
        paymentActivity.startActivity(intent);
    }

}
