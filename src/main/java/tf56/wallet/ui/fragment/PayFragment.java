/*
 * Runs a bill-payment screen hosted in WalletMainActivity. launchForResult stores a result
 * callback, onViewCreated requests the order detail, and the shared network callback fills the
 * summary and enables submit. Submit checks the usable balance against the order amount, then asks
 * the server whether password-free payment is on; doConfirmPay either pays at once with "true" as
 * the password or opens the trade-password screen, whose result returns through onActivityResult
 * into doPayForOrderBill. The callback and the loaded order are static, so every instance shares
 * them and each launch or detail response overwrites them.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tf56.wallet.R;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.BillOrderDetailEntity;
import tf56.wallet.interf.ILayoutHalf;
import tf56.wallet.interf.IOrderInfo;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

public class PayFragment extends BaseFragment implements ILayoutHalf {

    /**
     * The two request codes only need to differ from each other; onActivityResult uses them to
     * tell the recharge result from the trade-password result, unboxing them to compare with the
     * int requestCode.
     */
    private final Integer RequestCode_Deposite = 0x1002;
    private final Integer RequestCode_TradPwdInput = 0x1001;
    private View rootView = null;
    private TextView tvOrderName;
    private TextView tvOrderPayType;
    private TextView tvOrderAmount;
    private String businessNumber;//业务单据号
    private String businessrecordnumber;//业务记录号
    private Button btnSubmit;
    /**
     * PAGE_TYPE_One is the enum's only value and nothing here reassigns this field, so every check
     * on it takes the first branch.
     */
    private PayPageType payPageType = PayPageType.PAGE_TYPE_One;

    public enum PayPageType {
        PAGE_TYPE_One,
    }

    /**
     * Static, so it outlives the fragment and is replaced by each launch; it is read when the user
     * abandons payment and when a pay response arrives.
     */
    private static TFWallet.TFWalletPayCallback _callback;

    // 用于订单信息对象
    private static IOrderInfo iOrderInfo;

    /**
     * The context is cast to Activity without a check, so it must be one. A null bundle becomes an
     * empty one, and then onViewCreated finds no business numbers and requests no order detail.
     */
    public static void launchForResult(Context context, Bundle bundle, Integer requestCode
            , TFWallet.TFWalletPayCallback callback) {

        if (bundle == null) {
            bundle = new Bundle();
        }
        WalletMainActivity.launchForResult((Activity) context, PayFragment.class, bundle, requestCode);

        ((Activity) context).overridePendingTransition(0, 0);

        setPayCallback(callback);
    }

    /**
     * When the fragment has no activity, nothing is launched and the callback is not stored, so
     * any earlier callback stays in place.
     */
    public static void launchForResult(
            Fragment fragment
            , Bundle bundle
            , Integer RequestCode
            , TFWallet.TFWalletPayCallback callback) {

        if (bundle == null) {
            bundle = new Bundle();
        }

        FragmentActivity activity;

        activity = fragment.getActivity();

        if (activity != null) {
            WalletMainActivity.launchForResult(fragment, PayFragment.class, bundle, RequestCode);
            ((Activity) activity).overridePendingTransition(0, 0);
            setPayCallback(callback);
        }
    }

    private static void setPayCallback(TFWallet.TFWalletPayCallback callback) {
        _callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 36865 carries the password in the "value" extra; a missing extra sends an empty password
        // instead of aborting. 36867 closes the screen without reporting anything to _callback.
        if (requestCode == RequestCode_TradPwdInput) {

            if (resultCode == 36865) { // 获取交易密码

                final String pwd;
                if (data.hasExtra("value")) {
                    pwd = data.getStringExtra("value");
                } else {
                    pwd = "";
                }

                doPayForOrderBill(pwd);

            } else if (resultCode == 36867) {

                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);
                    }
                });
            }

        } else if (requestCode == RequestCode_Deposite) {

            if (resultCode == Activity.RESULT_OK) {
                // 充值成功
            }
        }
    }

    /**
     * Serves both the back key and the top bar's close box. The first dialog button has no
     * listener; the abandon button reports (false, "cancel", "") to the stored callback and
     * finishes the activity. Returns true whenever the dialog is shown, which with the only page
     * type is every time.
     */
    @Override
    public boolean onBackPressed() {

        boolean isDelt;

        if (payPageType == PayPageType.PAGE_TYPE_One) {
            showAlertDialog("确定放弃支付?", "继续支付", null, "放弃支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (_callback != null) {
                        _callback.onPayResult(false, "cancel", "");
                    }

                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                }
            });

            isDelt = true;

        } else {
            isDelt = false;
        }

        return isDelt;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.wt_fragment_payorder, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        {
            // The detail request is posted before the views below are looked up; its response
            // fills them later through setOrderInfo on the UI thread.
            if (payPageType == PayPageType.PAGE_TYPE_One) {
                businessNumber = getArguments().getString("TAG_BusinessNumber");
                businessrecordnumber = getArguments().getString("TAG_BusinessRecordNumber");
                requestOrderDetail();
            }
        }

        tvOrderName = (TextView) rootView.findViewById(R.id.tvOrderNameValue);
        tvOrderPayType = (TextView) rootView.findViewById(R.id.tvPayTypeValue);
        tvOrderAmount = (TextView) rootView.findViewById(R.id.tvPayAmountValue);

        btnSubmit = (Button) rootView.findViewById(R.id.submit);
        btnSubmit.setText("确认付款");
        // Submit stays disabled until a valid order detail arrives, so requestPayOrder runs only
        // after iOrderInfo has been set.
        btnSubmit.setEnabled(false);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayOrder();
            }
        });

    }

    private void setSummitEnable() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                btnSubmit.setEnabled(true);
            }
        });
    }

    /**
     * 设置信息部分
     */
    private void setOrderInfo() {

        // Enabling and filling are posted as two separate UI-thread tasks in that order; both
        // depend on iOrderInfo, which the detail callback assigns just before calling this.
        setSummitEnable();
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                tvOrderName.setText(iOrderInfo.getOrderInfo());
                tvOrderPayType.setText(iOrderInfo.getPayType());
                tvOrderAmount.setText(iOrderInfo.getOrderAmountString());
            }
        });
    }

    @Override
    protected void setTopBar() {

        TopBarView topBarView = (TopBarView) rootView.findViewById(R.id.topbar);
        topBarView.setCenterText("付款详情");
        topBarView.setLeftImage(getResources().getDrawable(R.drawable.wt_pay_close));
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 查询订单
     */
    private void requestOrderDetail() {

        // If either number is missing, no request is sent, so submit never enables and the fields
        // stay empty.
        if (businessNumber == null || businessrecordnumber == null) {
            return;
        }

        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_OrderBillDetail);
        Map<String, String> params = new HashMap<String, String>();
        params.put("businessrecordnumber", businessrecordnumber);
        params.put("businessnumber", businessNumber);
        actionRequest.setRequestMap(params);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);

    }

    /**
     * 付款
     */
    private void requestPayOrder() {

        if (iOrderInfo != null) {

            Double useableAmount;
            // A usable amount that cannot be parsed, or a missing user, counts as 0.0.
            try {
                useableAmount = Double.parseDouble(WalletEntity.getUser().getUseAbleAmount());
            } catch (Exception e) {
                useableAmount = 0.0;
                e.printStackTrace();
            }

            // Example: usable "50.00" against an order of 80.0 gives 50.0 < 80.0, so the
            // insufficient-balance dialog appears; usable "100" goes on to the password-free
            // query.
            if (useableAmount < iOrderInfo.getOrderAmount()) {

                showNoEnoughBalance();

            } else {

                queryNoTradPwdSetting();//查询免密支付设置
            }
        }
    }

    private void queryNoTradPwdSetting() {

        // The progress shown here is hidden in the ACTION_NoTradPwdSettingSelect case, which
        // continues with doConfirmPay.
        showProgress("处理中...");

        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_NoTradPwdSettingSelect);

        Map<String, String> params = new HashMap<String, String>();
        actionRequest.setRequestMap(params);

        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
        // 请看 回调 callback 函数

    }

    /**
     * Cancel finishes the activity without calling _callback. Recharge opens Deposite1Fragment for
     * a result with RequestCode_Deposite and leaves this screen underneath.
     */
    private void showNoEnoughBalance() {

        runOnUIThread(new Runnable() {
            @Override
            public void run() {

                showAlertDialog("余额不足，无法完成支付"
                        , "取消"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                        }
                        , "立即充值"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WalletMainActivity.launchForResult(PayFragment.this
                                        , Deposite1Fragment.class
                                        , new Bundle()
                                        , RequestCode_Deposite.intValue());
                            }
                        });
            }
        });
    }

    /**
     * 免密额度判断
     * 小额免密额度设置
     */
    private void doConfirmPay(boolean isNopwdSetting) {

        Double amount;

        // A missing or unparseable limit becomes 0.0, which covers only orders of 0 or less.
        try {
            amount = Double.parseDouble(WalletEntity.getUser().getNoTradPwdSetting().getAmount());
        } catch (Exception e) {
            amount = 0.0;
            e.printStackTrace();
        }

        // iOrderInfo must be a BillOrderDetailEntity, as the detail response stores it; any other
        // IOrderInfo would throw ClassCastException here.
        BillOrderDetailEntity iopdebt = (BillOrderDetailEntity) iOrderInfo;

        // Example: with the setting on, limit "200" and order 150.0 give 200.0 >= 150.0, so a
        // toast shows 200.00 and one second later doPayForOrderBill("true") runs. An order of
        // 250.0, or the setting off, opens the trade-password screen instead.
        if (isNopwdSetting && amount >= iopdebt.getOrderAmount()) {

            showToast("您已开通小额免密功能,金额小于" + String.format("%.2f", amount) + "将自动完成支付!");

            Timer timer = new Timer();
            // The TimerTask runs on the Timer's own thread, so the payment call is posted back to
            // the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {

                            doPayForOrderBill("true");
                        }
                    });
                }
            }, 1000);

        } else {

            TradPwdInput1Fragment.launchForResult(this, "付款", new Bundle(), RequestCode_TradPwdInput);
        }
    }

    /**
     * 支付接口
     */
    private void doPayForOrderBill(String pwd) {

        // Shared by both confirmation paths: pwd is the entered password, an empty string when
        // none came back, or the literal "true" from the password-free path. The business number
        // comes from the loaded order, not from the launch arguments.
        showProgress("处理中...");

        BillOrderDetailEntity iopdebt = (BillOrderDetailEntity) iOrderInfo;

        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_OrderBillPay);

        Map<String, String> params = new HashMap<String, String>();
        params.put("businessnumber", iopdebt.getBusinessnumber());
        params.put("paramtradepwd", pwd);
        params.put("backurl", iopdebt.getBackurl());

        actionRequest.setRequestMap(params);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    /**
     * 网络回调
     */
    TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {

            // One callback serves all three requests this screen posts; the case is chosen by the
            // action type set on the original request.
            TFWalletAction.ActionRequest request = actionResponse.getActionRequest();
            TFWalletAction.ActionType actionType = request.getActionType();

            switch (actionType) {
                case ACTION_OrderBillDetail://订单详情
                {
                    PayFragment.this.hideProgress();
                    BaseResult result;
                    // A network exception skips the whole branch and shows nothing, leaving submit
                    // disabled.
                    if (!actionResponse.isNetException()) {
                        result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            // Data that does not parse into an order is treated like a failed
                            // result: both show the server message, or a default text when it is
                            // null or empty, and finish on confirm.
                            if (result.getResult()) {
                                BillOrderDetailEntity orderdetailEntity = (BillOrderDetailEntity) new BillOrderDetailEntity().parseJsonObject("", result.getData());

                                if (orderdetailEntity != null) {
                                    iOrderInfo = orderdetailEntity;
                                    setOrderInfo();
                                } else {
                                    showconfirmDialog(result.getMsg() != null && !result.getMsg().equals("") ? result.getMsg() : "无效的订单业务号", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getActivity().finish();
                                            getActivity().overridePendingTransition(0, 0);
                                        }
                                    });
                                }
                            } else {
                                showconfirmDialog(result.getMsg() != null && !result.getMsg().equals("") ? result.getMsg() : "无效的订单业务号", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity().finish();
                                        getActivity().overridePendingTransition(0, 0);
                                    }
                                });
                            }
                        } else {
                            showServerError();
                        }
                    }
                }
                break;

                case ACTION_OrderBillPay://支付订单
                {
                    PayFragment.this.hideProgress();
                    BaseResult result;
                    if (!actionResponse.isNetException()) {
                        result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            // The stored callback receives every parsed pay response, success or
                            // failure; network exceptions and server errors reach neither it nor
                            // setResult.
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (_callback != null) {
                                        _callback.onPayResult(result.getResult(), result.getMsg(), result.getData());
                                    }
                                }
                            });

                            if (result.getResult()) {
                                showToastSuccess("支付成功");
                                // The finish is delayed 100 ms and then posted to the UI thread;
                                // the null check covers the fragment being detached in between.
                                // The activity result carries the server's msg and data with
                                // RESULT_OK.
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUIThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() != null) {
                                                    Intent data = new Intent();
                                                    data.putExtra("msg", result.getMsg());
                                                    data.putExtra("data", result.getData());
                                                    getActivity().setResult(Activity.RESULT_OK, data);
                                                    getActivity().finish();
                                                    getActivity().overridePendingTransition(0, 0);
                                                }
                                            }
                                        });
                                    }
                                }, 100);


                            } else {

                                // A null server message falls back to a default text, and
                                // confirming the dialog always finishes the activity, so a failed
                                // payment is not retried from this screen.
                                String errorMsg = "";

                                if (result.getMsg() != null) {
                                    errorMsg = result.getMsg();
                                } else {
                                    errorMsg = "付款失败";
                                }

                                if (errorMsg.equals("重复提交")) {

                                }

                                showconfirmDialog(errorMsg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                            getActivity().overridePendingTransition(0, 0);
                                        }
                                    }
                                });

                            }
                        } else {
                            showServerError();
                        }
                    }
                }
                break;

                case ACTION_NoTradPwdSettingSelect: {

                    hideProgress();

                    BaseResult result;

                    if (!actionResponse.isNetException()) {

                        result = new BaseResult(actionResponse.getData());

                        if (!result.isException) {

                            // The server's result flag is passed as whether password-free payment
                            // is enabled.
                            if (result.getResult()) {
                                doConfirmPay(true);
                            } else {
                                doConfirmPay(false);
                            }

                        } else {
                            showServerError();
                        }
                    }
                }
                break;
            }
        }
    };
}
