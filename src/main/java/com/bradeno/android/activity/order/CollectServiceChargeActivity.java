/*
 * Screen where a driver charges an order's overtime fee and an optional extra service fee, then
 * submits them. bindData fills the fee views from the WaitingFee extra. FeeTextWatcher caps the
 * overtime input and keeps the total label current. The three fee-category frames carry their
 * checked state in their view tags. toggleFeeItem flips those tags, and buildFeeItemList turns
 * them into a comma-joined list. onViewClicked validates the input and calls submitCharges, which
 * sets result code 11 and finishes on success. The contact dialog is wired to the two listener
 * classes for cancel and dial.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;
import com.draleno.module.rpc.response.ehuodiapi.WaitingFee;
import com.bradeno.common.util.AppUtil2;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

@EActivity(R.layout.activity_collect_service_charge)
public class CollectServiceChargeActivity extends BaseActivity {

    /**
     * Describes onResume for the page-resume analytics call. It is built once in the static
     * initializer.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    /**
     * Comma-joined names of the checked fee categories. It is emptied and rebuilt on each submit,
     * so this field is valid only right after buildFeeItemList.
     */
    public StringBuffer feeItems = new StringBuffer();
    /**
     * Index 0 is handling charges, 1 is parking and 2 is highway and bridge fees, in every array.
     * toggleFeeItem uses the same mapping from view id to index.
     */
    private TextView[] feeItemTexts = new TextView[3];
    /**
     * Filled in bindData. selectFeeItem and deselectFeeItem index it directly, so a click before
     * bindData would hit null entries.
     */
    private ImageView[] feeItemIcons = new ImageView[3];
    private FrameLayout[] feeItemFrames = new FrameLayout[3];
    @ViewById
    ImageView imgClose;
    @ViewById
    ImageView handlingChargesIcon;
    @ViewById
    ImageView parkingRateIcon;
    @ViewById
    ImageView highSpeedBridgeIcon;
    @ViewById
    TextView tvSendOut;
    @ViewById
    TextView tvTotalFee;
    @ViewById
    TextView tvOvertimeDuration;
    @ViewById
    TextView tvParkingDuration;
    @ViewById
    TextView tvNoOvertime;
    @ViewById
    TextView tvHandlingCharges;
    @ViewById
    TextView tvParkingRate;
    @ViewById
    TextView tvHighSpeedBridge;
    @ViewById
    TextView tvServiceTariffDescription;
    @ViewById
    EditText etOvertimeFee;
    @ViewById
    EditText etServiceFee;
    @ViewById
    FrameLayout flHandlingCharges;
    @ViewById
    FrameLayout flParkingRate;
    @ViewById
    FrameLayout flHighSpeedBridge;
    @ViewById
    LinearLayout layContactShipper;
    @ViewById
    LinearLayout layOvertimeFee;
    @ViewById
    LinearLayout layCharges;
    @ViewById
    LinearLayout layNoOrderInfo;
    /**
     * Shown in the contact dialog and dialed by the confirm handler.
     */
    @Extra
    public String phoneNumber;
    @Extra
    public String orderId;
    /**
     * May be null. Then the no-order layout is shown, the total reads "0", and the overtime field
     * gets no watcher.
     */
    @Extra
    public WaitingFee feeInfo;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CollectServiceChargeActivity.java", CollectServiceChargeActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.order.CollectServiceChargeActivity", "", "", "",
                        "void"), 111);
    }

    // Minutes to a "X小时Y分钟" text; empty when the input is empty or not a number
    private String formatDuration(String time) {
        // Example: "135" gives hour 2 and minute 15, so "2小时15分钟". "120" gives "2小时" because a
        // zero minute part is left out. A non-numeric string throws and is caught, giving "".
        try {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            if (Integer.parseInt(time) < 60) {
                return time + "分钟";
            }
            int hour = Integer.parseInt(time) / 60;
            int minute = Integer.parseInt(time) % 60;
            StringBuffer sb = new StringBuffer(hour + "小时");
            if (minute != 0) {
                sb.append(minute + "分钟");
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @AfterViews
    void bindData() {
        // The arrays are filled before anything else, so the category handlers can rely on them
        // once views are bound.
        feeItemTexts[0] = tvHandlingCharges;
        feeItemTexts[1] = tvParkingRate;
        feeItemTexts[2] = tvHighSpeedBridge;

        feeItemIcons[0] = handlingChargesIcon;
        feeItemIcons[1] = parkingRateIcon;
        feeItemIcons[2] = highSpeedBridgeIcon;

        feeItemFrames[0] = flHandlingCharges;
        feeItemFrames[1] = flParkingRate;
        feeItemFrames[2] = flHighSpeedBridge;

        // The service-fee watcher is added even without feeInfo, so the total still follows that
        // field.
        etServiceFee.addTextChangedListener(new FeeTextWatcher(etServiceFee));

        if (feeInfo != null) {
            tvTotalFee.setText(feeInfo.getWaitCost());
            // The overtime field is pre-filled before its watcher is attached, so the prefill
            // triggers no cap check. The total is set directly from the wait cost above.
            etOvertimeFee.setText(feeInfo.getWaitCost());

            etOvertimeFee.addTextChangedListener(new FeeTextWatcher(etOvertimeFee));

            String overtimeStr = formatDuration(feeInfo.getOverTime());
            // An overtime value of exactly "0" means no overtime: the no-overtime label shows and
            // the overtime input row is hidden. The charges layout is shown in both cases.
            if (!"0".equals(feeInfo.getOverTime())) {
                tvOvertimeDuration.setVisibility(View.VISIBLE);
                tvOvertimeDuration.setText("超时 " + overtimeStr);
                layCharges.setVisibility(View.VISIBLE);
                layOvertimeFee.setVisibility(View.VISIBLE);
            } else {
                tvNoOvertime.setVisibility(View.VISIBLE);
                layOvertimeFee.setVisibility(View.GONE);
                layCharges.setVisibility(View.VISIBLE);
            }

            String waitingStr = formatDuration(feeInfo.getWaitTime());
            // The parking-duration label keeps its layout text when the wait time is empty or not
            // a number.
            if (!TextUtils.isEmpty(waitingStr)) {
                tvParkingDuration.setText(waitingStr);
            }
        } else {
            layNoOrderInfo.setVisibility(View.VISIBLE);
            layCharges.setVisibility(View.GONE);
            tvTotalFee.setText("0");
        }

    }

    @Click({R.id.imgClose, R.id.tvSendOut, R.id.flHandlingCharges, R.id.flParkingRate, R.id.flHighSpeedBridge,
            R.id.layContactShipper, R.id.tvServiceTariffDescription})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                finish();
                break;
            case R.id.tvSendOut:
                MobclickAgent.onEvent(CollectServiceChargeActivity.this, "A020121");
                boolean isSubmit = true;
                String overtimeFee, serviceFee;

                // A blank overtime field falls back to the suggested wait cost, or to "" when
                // there is no fee info.
                if (TextUtils.isEmpty(etOvertimeFee.getText().toString().trim())) {
                    if (feeInfo == null) {
                        overtimeFee = "";
                    } else {
                        overtimeFee = feeInfo.getWaitCost();
                    }
                } else {
                    overtimeFee = etOvertimeFee.getText().toString().trim();
                }

                serviceFee = etServiceFee.getText().toString().trim();

                // Service-fee checks run only when a service fee was entered. The fee then needs
                // at least one checked category and a value from 5 to 200, so "3" and "250" are
                // both rejected. An overtime-only submission skips these checks.
                if (TextUtils.isEmpty(overtimeFee) && TextUtils.isEmpty(serviceFee)) {
                    ToastUtils.showToast("您未输入任何费用");
                    isSubmit = false;
                } else if (!TextUtils.isEmpty(serviceFee)) {
                    if (noFeeItemChecked()) {
                        ToastUtils.showToast("请选择费用项");
                        isSubmit = false;
                    } else if (TextUtils.isEmpty(serviceFee)) {
                        ToastUtils.showToast("请输入服务费");
                        isSubmit = false;
                    } else if (!TextUtils.isEmpty(serviceFee) && Double.parseDouble(serviceFee) > 200) {
                        ToastUtils.showToast("最多收取200元");
                        isSubmit = false;
                    } else if (!TextUtils.isEmpty(serviceFee) && Double.parseDouble(serviceFee) < 5) {
                        ToastUtils.showToast("最少收取5元");
                        isSubmit = false;
                    }
                }

                if (isSubmit) {
                    // The button is disabled so that a second tap cannot send the request twice
                    // while it is in flight.
                    view.setEnabled(false);
                    // Clearing the buffer first stops names from an earlier submit attempt being
                    // appended again.
                    if (!TextUtils.isEmpty(feeItems.toString())) {
                        feeItems.delete(0, feeItems.length());
                    }
                    buildFeeItemList();

                    LoadingBoxDialog.showAndDisableView(this, view);
                    // The items string is read after buildFeeItemList has filled the buffer.
                    submitCharges(overtimeFee, feeItems.toString(), serviceFee);
                }
                break;
            case R.id.flHandlingCharges:
                toggleFeeItem(view);
                break;
            case R.id.flParkingRate:
                toggleFeeItem(view);
                break;
            case R.id.flHighSpeedBridge:
                toggleFeeItem(view);
                break;
            case R.id.layContactShipper:
                showContactDialog();
                break;
            case R.id.tvServiceTariffDescription:
                // The H5 container is named, not linked: it is built separately from the order screens.
                Intent intent = new Intent().setClassName(CollectServiceChargeActivity.this, "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
                // The page to show is chosen through the webViewType extra.
                intent.putExtra("webViewType", H5Url.payExplain);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void submitCharges(String overtimeFee, String items, String additionalFee) {
        // onFinish dismisses the loading dialog whether the call succeeded or not. onResponse
        // handles only the business result.
        ApiCallback<ApiResponse<EmptyRecord>> callback = new ApiCallback<ApiResponse<EmptyRecord>>(this) {
            @Override
            public void onFinish(Call<ApiResponse<EmptyRecord>> call, boolean success) {
                super.onFinish(call, success);
                LoadingBoxDialog.dismiss();
            }

            @Override
            public void onResponse(final ApiResponse<EmptyRecord> response) {
                // The message "authorityFailure" triggers logout and return to login. Any other
                // non-empty failure message is shown as a toast. A failure with an empty message
                // does nothing.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(CollectServiceChargeActivity.this, "权限失效，请重新登录！");
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());
                    Intent intent = new Intent();
                    intent.putExtra("xx", "xx");
                    // Result code 11 with a marker extra tells the caller the charge was saved
                    // before this screen closes.
                    CollectServiceChargeActivity.this.setResult(11, intent);
                    CollectServiceChargeActivity.this.finish();
                }
            }
        };

        // Sends the order id, the overtime fee, the items list and the service fee, with the
        // session token stored under "app_stoken" (default "").
        ApiClient.create(EhuodiApi.class).insertCost(
                orderId,
                overtimeFee,
                items,
                additionalFee,
                AppPreferences.getString("app_stoken", ""))
                .enqueue(callback);
    }

    private void selectFeeItem(int i) {
        feeItemIcons[i].setVisibility(View.VISIBLE);
        // Checked style: icon visible, theme-colored text and the highlighted background.
        feeItemTexts[i].setTextColor(getResources().getColor(R.color.theme_color));
        feeItemFrames[i].setBackgroundResource(R.drawable.bg_service_charge_ju);
    }

    private void deselectFeeItem(int i) {
        // Unchecked style: icon hidden, grey text and the plain input background.
        feeItemIcons[i].setVisibility(View.GONE);
        feeItemTexts[i].setTextColor(Color.parseColor("#666666"));
        feeItemFrames[i].setBackgroundResource(R.drawable.bg_service_charge_input);
    }


    // The view's tag holds the checked state: "1" checked, "0" unchecked
    private void toggleFeeItem(View view) {
        String tag = (String) view.getTag();
        // Handling charges is index 0. It is also the default for any id not listed below.
        int i = 0;
        switch (view.getId()) {
            case R.id.flParkingRate:
                i = 1;
                break;
            case R.id.flHighSpeedBridge:
                i = 2;
                break;
        }

        // Only a tag of exactly "0" becomes checked. Any other tag, including null or "1", becomes
        // "0".
        if ("0".equals(tag)) {
            view.setTag("1");
            selectFeeItem(i);
        } else {
            view.setTag("0");
            deselectFeeItem(i);
        }
    }

    private boolean noFeeItemChecked() {
        String handlingChargesState, parkingRateState, highSpeedBridgeState;
        handlingChargesState = (String) flHandlingCharges.getTag();
        parkingRateState = (String) flParkingRate.getTag();
        highSpeedBridgeState = (String) flHighSpeedBridge.getTag();

        // Returns true only when all three tags are exactly "0". A null tag counts as not "0", so
        // it makes this return false.
        return "0".equals(handlingChargesState) && "0".equals(parkingRateState) && "0".equals(highSpeedBridgeState);
    }

    private void buildFeeItemList() {
        String handlingChargesState = (String) flHandlingCharges.getTag();
        String parkingRateState = (String) flParkingRate.getTag();
        String highSpeedBridgeState = (String) flHighSpeedBridge.getTag();

        // Only a tag of "1" counts as checked. A comma goes before every name after the first.
        // Example: handling and highway checked gives "装卸费,高速路桥费".
        if ("1".equals(handlingChargesState)) {
            feeItems.append("装卸费");
        }

        if ("1".equals(parkingRateState)) {
            if (TextUtils.isEmpty(feeItems.toString())) {
                feeItems.append("停车费");
            } else {
                feeItems.append(",停车费");
            }
        }

        if ("1".equals(highSpeedBridgeState)) {
            if (TextUtils.isEmpty(feeItems.toString())) {
                feeItems.append("高速路桥费");
            } else {
                feeItems.append(",高速路桥费");
            }
        }
    }

    private void showContactDialog() {
        View contactView = LayoutInflater.from(this).inflate(R.layout.dialog_make_call, null);
        TextView message = (TextView) contactView.findViewById(R.id.tv_make_call_message);
        TextView cancel = (TextView) contactView.findViewById(R.id.tv_make_call_cancel);
        TextView confirm = (TextView) contactView.findViewById(R.id.tv_make_call_confirm);
        message.setText(phoneNumber);
        // Dialog with a margin of 50. If the helper returns null, nothing is shown and no
        // listeners are attached.
        Dialog dialog = DialogHelper.createDialogWithMargin(this, contactView, 50);
        if (dialog != null) {
            // Cancel only closes the dialog. Confirm closes it and dials phoneNumber.
            cancel.setOnClickListener(new CollectServiceChargeActivity$1(this, dialog));
            confirm.setOnClickListener(new CollectServiceChargeActivity$2(this, dialog));
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session that onResume starts under the same page name.
        MobclickAgent.onPageEnd("CollectServiceChargeActivity");
    }

    @Override
    public void onResume() {
        try {
            // The resume is logged through the aspect before super.onResume runs. Any throwable is
            // rethrown unchanged through sneakyThrow.
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            ViewEventAspect.newInstance().logPageResume(joinPoint);
            super.onResume();
            MobclickAgent.onPageStart("CollectServiceChargeActivity");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without being declared. The
        // method never returns normally, and its RuntimeException return type lets callers write
        // throw.
        throw (T) thrown;
    }

    /**
     * One class serves both fee fields. onTextChanged acts only on the overtime field, while
     * afterTextChanged recomputes the total for either field.
     */
    private class FeeTextWatcher implements TextWatcher {

        EditText editText;

        public FeeTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Keeps the overtime fee from exceeding the suggested amount by dropping the typed digit
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example with wait cost "50": typing "3" after "5" gives "53" with start 1 and length
            // 2, so the last character is dropped and "5" is left. Typing "9" in the middle of
            // "50" gives "590" with start 1, which removes the character at 1 and gives "50".
            if (editText.getId() == R.id.etOvertimeFee) {
                String value = s.toString();
                if (!TextUtils.isEmpty(value) && feeInfo != null) {
                    if (Integer.parseInt(value) > Integer.parseInt(feeInfo.getWaitCost())) {
                        if (value.length() == 1) {
                            // A single digit over the cap is replaced by the cap itself.
                            etOvertimeFee.setText(feeInfo.getWaitCost());
                        } else {
                            String newStr;
                            int length = value.length();
                            if (start < length - 1 && start != 0) {
                                newStr = value.substring(0, start) + value.substring(start + 1, length);
                            } else if (start == 0) {
                                newStr = value.substring(1, length);
                            } else {
                                newStr = value.substring(0, length - 1);
                            }
                            // setText calls this watcher again. The shortened value must no longer
                            // exceed the cap, or it is trimmed once more.
                            etOvertimeFee.setText(newStr);
                            if (!TextUtils.isEmpty(newStr)) {
                                // The cursor moves to the end after the text is replaced.
                                etOvertimeFee.setSelection(newStr.length());
                            }
                        }
                        ToastUtils.showToast("超过建议金额");
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each field's trimmed text goes through StringUtils.nullToDefault with "0" as default
            // and is parsed as an int. Example: overtime 30 plus service 20 shows "50".
            int total =
                    Integer.parseInt(StringUtils.nullToDefault(etOvertimeFee.getText().toString().trim(), "0")) +
                            Integer.parseInt(StringUtils.nullToDefault(etServiceFee.getText().toString().trim(), "0"));
            tvTotalFee.setText(String.valueOf(total));
            // A zero total falls back to the suggested wait cost when fee info exists.
            if (feeInfo != null && total == 0) {
                tvTotalFee.setText(StringUtils.nullToDefault(feeInfo.getWaitCost(), "0"));
            }
        }
    }
}
