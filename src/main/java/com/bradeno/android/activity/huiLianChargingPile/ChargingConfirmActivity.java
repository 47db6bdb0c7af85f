/*
 * Shows a charging connector's details and its per-period price list from a policy entry passed in
 * as an extra, and sends the start-charge request once the user confirms. After the views bind,
 * init fills the text fields and builds the price rows in code. The protocol checkbox turns the
 * start button on or off. When the start request fails with a known error code, the code is stored
 * in a field and a ConfirmDialog opens. handleDialogResult later reads that stored code to retry,
 * rescan or open top-up, and a scan result returned to this screen is parsed and re-queried
 * through queryChargePolicy.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.DimensionUtils;
import com.draleno.module.common.SmoothCheckBox;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.QrScanLauncher;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ChargePriceInfo;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.bradeno.common.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 确认订单
 */
@EActivity(R.layout.activity_charging_confirm)
public class ChargingConfirmActivity extends BaseActivity implements ConfirmDialog.DialogListener {

    /**
     * One logger with a fixed tag name, shared by every instance of the screen.
     */
    private static Logger LOG = LoggerFactory.getLogger("ChargingConfirmActivity");
    @ViewById
    SmoothCheckBox protocolCheckBox;
    @ViewById
    LinearLayout priceContainer;
    @ViewById
    Button rechargeButton;
    @ViewById
    TextView tvOperatorName;
    @ViewById
    TextView tvConnectorInfo;
    @ViewById
    TextView tvStationInfo;
    @ViewById
    TextView tvEquipmentInfo;
    @ViewById
    TextView tvVoltage;
    @ViewById
    TextView tvPower;
    @ViewById
    TextView tvProtocolAgree;
    // 设备业务策略查询结果
    @Extra("mChargeEquipBusinessPolicyEntry")
    OrderDetail2 policyEntry;
    /**
     * Assigned in init and used inside the network callbacks to build the next screen's intent, so
     * it is null until the views are bound.
     */
    private Context context;
    // 充电桩枪头ID
    @Extra("mConnectorID")
    String connectorId;
    // 运营商ID
    @Extra("mOperatorID")
    String operatorId;
    @Extra("mQRCode")
    String qrCode;
    /**
     * Error code from the last failed start-charge response that opened a dialog;
     * handleDialogResult compares it with ErrorCode2 to choose the follow-up action.
     */
    private String errorCode;
    /**
     * Most recent dialog created by startCharging; handleDialogResult dismisses it, so that
     * callback relies on one of those dialogs having been shown.
     */
    private ConfirmDialog dialog;

    /**
     * Builds "HH:mm" from the first four characters, so "083000" becomes "08:30"; a string of four
     * or fewer characters yields an empty string, and a null time throws, which the catch in
     * showChargeInfo absorbs.
     */
    private String formatTime(String time) {
        StringBuilder sb = new StringBuilder();
        if (time.length() > 4) {
            // 起始时间 时 处理
            sb.append(time.substring(0, 2));
            sb.append(":");
            // 起始时间 分 处理
            sb.append(time.substring(2, 4));
        }
        return sb.toString();
    }

    /**
     * Does nothing when no policy was passed in; any exception, such as a missing connector or an
     * unparsable price, silently stops filling, and fields or price rows set before the failure
     * stay on screen.
     */
    private void showChargeInfo() {
        if (policyEntry != null) {
            try {
                tvOperatorName.setText(policyEntry.getConnector().getOperatorName()); // 运营商名称
                tvConnectorInfo.setText(policyEntry.getConnector().getConnectorCode()); // 充电桩枪头编码
                tvStationInfo.setText(policyEntry.getConnector().getStationName()); // 充电站名称
                tvEquipmentInfo.setText(policyEntry.getConnector().getEquipmentName()); // 充电设备名称或编码
                // Shows the range as lower and upper limits with units, for example limits 200 and
                // 750 give "200V-750V".
                tvVoltage.setText(policyEntry.getConnector().getVoltageLowerLimit() + "V-" + policyEntry.getConnector().getVoltageUpperLimit() + "V"); // 电压等级
                tvPower.setText(policyEntry.getConnector().getPower() + "KW"); // 额定功率

                // The price list is built only after every connector field was set without error.
                showPriceList();
            } catch (Exception e) {

            }
        }
    }

    private void showPriceList() {
        List<ChargePriceInfo> list = policyEntry.getPolicyInfos();
        int size = list.size();
        if (list != null && size > 0) {
            for (int i = 0; i < size; i++) {
                // 充电服务信息
                HashMap<String, String> map = new LinkedHashMap<String, String>();
                // 开始时间
                map.put("开始时间", formatTime(list.get(i).getStartTime()));
                // 充电价格,单位：元/度
                map.put("充电价格", String.format("%.2f", Double.parseDouble(list.get(i).getElecPrice())) + "元/度");
                // 服务费,单位：元/度
                map.put("服务费", String.format("%.2f", Double.parseDouble(list.get(i).getSevicePrice())) + "元/度");
                // Each key becomes one row: grey title aligned left and bold red value aligned
                // right, both with 22dp vertical and 12dp side margins.
                for (String key : map.keySet()) {
                    boolean check = "充电价格".equals(key);
                    View view = new View(this);
                    view.setBackgroundColor(Color.parseColor("#ffdddddd"));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = DimensionUtils.dipToPx(this, 0.7f);
                    layoutParams.setMargins(DimensionUtils.dipToPx(this, 12f), 0, 0, 0);
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    RelativeLayout.LayoutParams relPararms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    relPararms.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    TextView titleName = new TextView(this);
                    titleName.setText(key);
                    titleName.setTextSize(16);
                    titleName.setTextColor(Color.parseColor("#6E7382"));
                    RelativeLayout.LayoutParams titleNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    titleNameParams.setMargins(DimensionUtils.dipToPx(this, 12f), DimensionUtils.dipToPx(this, 22f), 0, DimensionUtils.dipToPx(this, 22f));
                    TextView priceTextValue = new TextView(this);
                    priceTextValue.setText(map.get(key));
                    priceTextValue.setTextSize(16);
                    priceTextValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    priceTextValue.setTextColor(Color.parseColor("#E62828"));
                    RelativeLayout.LayoutParams priceTextValueParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    priceTextValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    priceTextValueParams.setMargins(0, DimensionUtils.dipToPx(this, 22f), DimensionUtils.dipToPx(this, 12f), DimensionUtils.dipToPx(this, 22f));
                    // Only the charge-price row gets the fast or slow icon, placed 90dp from the
                    // right edge so it sits to the left of the right-aligned price text.
                    if (check) {
                        // 充电类型icon
                        ImageView ivIcon = new ImageView(this);
                        // 充电类型 1 表示快充，其余表示慢充
                        String mStrChargeType = policyEntry.getConnector().getChargeType();
                        // A charge type of "1" picks the fast icon and anything else, including
                        // null, the slow one; a non-numeric type throws and ends the list.
                        if (mStrChargeType != null && Integer.parseInt(mStrChargeType) == 1) {
                            ivIcon.setBackgroundResource(R.drawable.charge_fast);
                        } else {
                            ivIcon.setBackgroundResource(R.drawable.charge_slow);
                        }
                        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        iconParams.setMargins(0, DimensionUtils.dipToPx(this, 20f), DimensionUtils.dipToPx(this, 90f), 0);
                        relativeLayout.addView(ivIcon, iconParams);
                    }
                    relativeLayout.addView(titleName, titleNameParams);
                    relativeLayout.addView(priceTextValue, priceTextValueParams);
                    priceContainer.addView(relativeLayout, relPararms);
                    // Dividers follow the start-time and charge-price rows only, so the
                    // service-fee row closes a period without a line.
                    if ("开始时间".equals(key) || "充电价格".equals(key)) {
                        priceContainer.addView(view, layoutParams);
                    }
                }
                // Adds a 12dp gap between periods but not after the last; three periods give two
                // gaps.
                if (i != size - 1) {
                    // 间隔背景
                    RelativeLayout backView = new RelativeLayout(this);
                    RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DimensionUtils.dipToPx(this, 12f));
                    backView.setBackgroundResource(R.color.bg_color);
                    priceContainer.addView(backView, backViewParams);
                }
            }

        }
    }

    /**
     * Closes the dialog first, then acts on the code saved by startCharging: "1" sends the start
     * request again, "2" launches the camera scan, "3" opens the top-up screen; any other value
     * only closes the dialog.
     */
    @Override
    public void handleDialogResult() {
        dialog.dismiss();

        if (ErrorCode2.CODE_RETRY.equals(errorCode)) {
            LOG.info("jump leftOnclickEvent mErrorCode：" + errorCode);
            startCharging();
        } else if (ErrorCode2.CODE_RESCAN.equals(errorCode)) {
            LOG.info("jump leftOnclickEvent mErrorCode：" + errorCode);
            QrScanLauncher.startCameraScan(this);
        } else if (ErrorCode2.CODE_RECHARGE.equals(errorCode)) {
            LOG.info("jump leftOnclickEvent mErrorCode：" + errorCode);
            ReChargeActivity_.intent(this).start();
        }
    }

    /**
     * String values matching the server error codes that startCharging checks when it decides
     * which dialog to show.
     */
    private interface ErrorCode2 {
        // 重试
        String CODE_RETRY = "1";
        // 重新扫码
        String CODE_RESCAN = "2";
        // 去充值
        String CODE_RECHARGE = "3";

    }

    @Click({R.id.scbProtocol, R.id.tvProtocolAgree, R.id.btnRecharge})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.scbProtocol:
                LOG.info("jump scbProtocol");
                // The checkbox state is toggled by hand here, and the start button's clickability
                // and background are kept in step: unchecked disables the button and shows the
                // invalid background.
                if (protocolCheckBox.isChecked()) {
                    // 不同意
                    protocolCheckBox.setChecked(false, true);
                    rechargeButton.setClickable(false);
                    rechargeButton.setBackgroundResource(R.drawable.charge_charging_invalid);
                } else {
                    // 同意
                    protocolCheckBox.setChecked(true, true);
                    rechargeButton.setClickable(true);
                    rechargeButton.setBackgroundResource(R.drawable.selector_cash_deposit_btn_back);
                }
                break;
            case R.id.tvProtocolAgree:
                LOG.info("jump ProtocolAgree");
                //充电服务安全告知
                Intent i = new Intent(this, SchemeWebManager.class);
                i.putExtra("webViewType", H5Url.chargeSecurityExplain);
                startActivity(i);
                break;
            case R.id.btnRecharge:
                LOG.info("jump Recharge");
                startCharging();
                break;
        }
    }

    /**
     * 充电策略查询接口
     *
     * @param operatorId 运营商ID
     * @param connectorCode    充电桩枪头ID
     */
    public void queryChargePolicy(final String operatorId, final String connectorCode, final String qrCode) {
        // Fetches the business policy for an operator and connector. On success it finishes this
        // screen and starts a new ChargingConfirmActivity carrying the same ids and the fresh
        // policy, so the display is rebuilt from scratch rather than updated in place. A failed or
        // empty response keeps the current screen and toasts the server message when there is one.
        ApiCallback callback = new ApiCallback<ApiResponse<OrderDetail2>>(this) {

            @Override
            public void onSuccess(@NonNull ApiResponse<OrderDetail2> response) {
                super.onSuccess(response);
                if (response.isFailed() || response.getData() == null) {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                    return;
                }
                // Finishing before starting the replacement leaves only the new confirm screen on
                // the stack.
                finish();
                ChargingConfirmActivity_.intent(context)
                        .operatorId(operatorId)
                        .connectorId(connectorCode)
                        .qrCode(qrCode)
                        .policyEntry(response.getData())
                        .start();
            }

            @Override
            public void onComplete(Call<ApiResponse<OrderDetail2>> call, boolean isSystemError) {
                super.onComplete(call, isSystemError);
                // The loading box shown before enqueueing is closed here rather than in onSuccess.
                LoadingBoxDialog.dismiss();
            }
        };

        // The session token is read from preferences under "app_stoken", falling back to an empty
        // string.
        LoadingBoxDialog.show(this);
        ApiClient.create(EhuodiApi.class)
                .queryEquipBusinessPolicy(
                        operatorId,
                        connectorCode,
                        AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    //确认订单信息
    @AfterViews
    void init() {
        // Set here because the callbacks build intents from this context after the views exist.
        context = ChargingConfirmActivity.this;
        // 服务协议是否同意
        protocolCheckBox.setChecked(true, true);
        showChargeInfo();

    }


    //启动充电
    public void startCharging() {
        // Sends the start request; on success it finishes this screen and opens the charging-start
        // screen with the returned policy and this connector id.
        ApiCallback callback = new ApiCallback<ApiResponse<OrderDetail2>>(this) {

            @Override
            public void onSuccess(@NonNull ApiResponse<OrderDetail2> response) {
                super.onSuccess(response);
                if (response.isFailed() || response.getData() == null) {
                    // Codes "1" to "3" open a dialog only when the server message is non-empty,
                    // and the code is saved for handleDialogResult; a known code with an empty
                    // message falls through to the toast branch, which also shows nothing without
                    // a message.
                    if ("1".equals(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage())) {
                        // 重试
                        errorCode = response.getErrorCode();
                        dialog = new ConfirmDialog(ChargingConfirmActivity.this, response.getMessage(), "重试", "");
                        dialog.setCancelable(true);
                        dialog.show();
                        return;
                    } else if ("2".equals(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage())) {
                        // 重新扫码
                        errorCode = response.getErrorCode();
                        dialog = new ConfirmDialog(ChargingConfirmActivity.this, response.getMessage(), "重新扫码", "");
                        dialog.setCancelable(true);
                        dialog.show();
                        return;
                    } else if ("3".equals(response.getErrorCode()) && !TextUtils.isEmpty(response.getMessage())) {
                        // 去充值
                        errorCode = response.getErrorCode();
                        dialog = new ConfirmDialog(ChargingConfirmActivity.this, response.getMessage(), "去充值", "");
                        dialog.setCancelable(true);
                        dialog.show();
                        return;
                    } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                    return;
                }
                finish();
                ChargingStartActivity_.intent(context).policyEntry(response.getData()).connectorId(connectorId).start();
            }

            @Override
            public void onComplete(Call<ApiResponse<OrderDetail2>> call, boolean isSystemError) {
                super.onComplete(call, isSystemError);
                LoadingBoxDialog.dismiss();
            }
        };
        // The message is assigned on the class before show, so the box displays the start text,
        // and it stays assigned after this call.
        LoadingBoxDialog.loadingMessage = "充电启动中...";
        LoadingBoxDialog.show(this);
        // This request takes the connector id before the operator id, the reverse of
        // queryEquipBusinessPolicy's argument order.
        ApiClient.create(EhuodiApi.class)
                .queryStartCharge(
                        connectorId,
                        operatorId,
                        qrCode,
                        AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 is parsed; anything else is ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            final String result = data.getStringExtra("result");

            LOG.info("jump CodeScan onActivityResult：" + result);

            try {
                // With no dot and a non-empty string, the whole text is used as the operator id
                // with a null connector. Otherwise the length and the dot index must both exceed 7
                // and the text must start with "hlht"; for example "hlhtabcOP123.C9" gives
                // operator "OP123", taken from index 7 up to the dot, and connector "C9". An empty
                // string, or one with a dot at index 7 or less, does nothing.
                int dotIndex = result.indexOf(".");
                int length = result.length();
                // 无"." 并且长度大于零只传运营商
                if (dotIndex == -1 && length > 0) {

                    queryChargePolicy(result.substring(0, length), null, "");
                } else if (!(length <= 7 || dotIndex <= 7)) {

                    String code = result.substring(0, 4);
                    if ("hlht".equals(code)) {

                        queryChargePolicy(result.substring(7, dotIndex), result.substring(dotIndex + 1, length), "");
                    } else {
                        Toast.makeText(this, "扫不出二维码，请对准", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any parsing failure, such as a null result string, shows the same aim-again
                // toast as a non-"hlht" code.
                Toast.makeText(this, "扫不出二维码，请对准", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
