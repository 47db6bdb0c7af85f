/*
 * Lets the user type or pick a top-up amount, accept the recharge agreement and submit a recharge
 * request. onTextChanged cleans typed input: at most two decimals, no lone "." and no leading zero
 * before another digit. afterTextChanged then judges it and enables the submit button only for an
 * amount of at least 0.01 while protocolCheckBox is ticked. Re-ticking the box in onViewClicked
 * repeats a similar check. A preset chosen in onItemClick is written into amountEdit and so takes
 * the same watcher path. Submitting goes through submitRecharge, and the returned data opens
 * RechargeIntentActivity.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.SmoothCheckBox;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.walletmodule.ui.adapter.WalletRechargeAdapter;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.bradeno.android.activity.exploration.SchemeWebManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 用户充值Activity页面
 */
@EActivity(R.layout.activity_charging_recharge)
public class ReChargeActivity extends BaseActivity implements TextWatcher,
        WalletRechargeAdapter.OnItemClickListener {

    private static Logger LOG = LoggerFactory.getLogger("ReChargeActivity");

    public static final String CLIENT_TYPE = "Android";      // 客户端类型
    public static final String PRODUCT_NAME = "慧联充电卡";      // 产品名称

    private static final String STATUS_ON = "01";
    private static final String STATUS_OFF = "00";
    private static final Pattern IP_PATTERN = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");

    @ViewById
    Button submitButton;//确定
    @ViewById
    EditText amountEdit;              // 充值金额
    @ViewById
    RecyclerView exampleMoneyList;    // RecyclerView - 列表形式
    @ViewById
    SmoothCheckBox protocolCheckBox;  // 充值充值协议 - 选中
    @ViewById
    TextView protocolText;            // 充值充值协议 - 内容
    String amount;


    private List<String> moneyItems = new ArrayList<>();
    /**
     * Presets shown in the three-column grid; onItemClick works out the same figures from the
     * position instead of reading this array, so the two have to be changed together.
     */
    private String[] moneyValues = {"300", "500", "1000", "1500", "2000", "3000"};

    WalletRechargeAdapter moneyAdapter = null;

    @AfterViews
    void afterViews() {
        // Starts ticked, so afterTextChanged can enable submit as soon as a valid amount is typed.
        protocolCheckBox.setChecked(true,true);
        // 金额(Edittext)
        amountEdit.addTextChangedListener(this);
        // 初始化金额列表(RecyclerView)
        exampleMoneyList.setLayoutManager(new GridLayoutManager(this, 3));
        // Copies the presets into the list that backs the adapter.
        for (int i = 0; i < moneyValues.length; i++) {
            moneyItems.add(moneyValues[i]);
        }
        moneyAdapter = new WalletRechargeAdapter(ReChargeActivity.this, moneyItems);
        exampleMoneyList.setAdapter(moneyAdapter);
        // Taps on a preset come back to onItemClick below.
        moneyAdapter.setOnItemClickListener(ReChargeActivity.this);
    }

    @Click({R.id.tvRechargeSubmit, R.id.scbProtocol, R.id.tvProtocolAgree})
    void onViewClicked(View view) {
        switch (view.getId()) {
            // 协议
            case R.id.scbProtocol:
                // 选中 -> 未选中
                if (protocolCheckBox.isChecked()) {
                    // Unticking disables submit whatever the amount; afterTextChanged does not
                    // re-enable it while the box stays unticked.
                    protocolCheckBox.setChecked(false,true);
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.charge_charging_invalid);
                } else {
                    protocolCheckBox.setChecked(true,true);

                    amount = amountEdit.getText().toString();

                    boolean canCharging = false;
                    // canCharging is true when the amount blocks submitting: text that starts with
                    // "0" and is worth less than 0.01, such as "0" or "0.00", while "0.5" leaves
                    // it false. An empty string fails startsWith("0"), so parseDouble is never
                    // reached for it.
                    if (amount.startsWith("0") && Double.parseDouble(amount) < 0.01) {
                        canCharging = true;
                    } else {
                        canCharging = false;
                    }
                    // Re-enables submit only for a non-empty amount that is not blocked and does
                    // not start with "."; otherwise the button is left as it is.
                    if (amount.length() > 0 && !canCharging && !amount.startsWith(".")) {
                        submitButton.setEnabled(true);
                        submitButton.setBackgroundResource(R.drawable.selector_cash_deposit_btn_back);
                    }

                }
                break;
            // 协议
            case R.id.tvProtocolAgree:
                // Opens the agreement page in SchemeWebManager, chosen by the "webViewType" extra.
                Intent i = new Intent(ReChargeActivity.this, SchemeWebManager.class);
                i.putExtra("webViewType", H5Url.rechargeExplain);
                ReChargeActivity.this.startActivity(i);
                break;
            // 提交
            case R.id.tvRechargeSubmit:
                // Refuses with a toast while the agreement is unticked, before any parsing.
                if (!protocolCheckBox.isChecked()) {
                    ToastUtil.showToast("请查看充电充值协议");
                    return;
                }
                // The text is trimmed before parsing; a value below 0.01, such as "0.00", is
                // refused with a toast.
                double amountCheck = Double.parseDouble(amountEdit.getText().toString().trim());
                if (amountCheck < 0.01) {
                    ToastUtil.showToast("您输入的金额不正确，请重新输入");
                    return;
                }
                // The loading box shown here is dismissed in the callback's onFinish.
                LoadingBoxDialog.show(ReChargeActivity.this);
                submitRecharge(amountEdit.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Tapping the already selected preset clears the selection to -1 but keeps the amount
        // already in the field.
        if (moneyAdapter.selectedPosition == position) {
            moneyAdapter.selectedPosition = -1;

        } else {

            int index;
            // Maps the position to an amount: 0 gives 300 and 5 gives 3000, while positions 1 to 4
            // give position times 500, that is 500, 1000, 1500 and 2000, matching moneyValues.
            if (position == 0) {
                index = 300;
            } else if (position == 5) {
                index = 3000;
            } else {
                index = position * 500;
            }
            // setText fires the TextWatcher, so a preset is validated like typed input; the cursor
            // then moves to the end, after four characters for "1000".
            amountEdit.setText(index + "");
            amountEdit.setSelection((index + "").length());
            moneyAdapter.selectedPosition = position;
        }
        // A full refresh, so both the old and the new selected item are redrawn.
        moneyAdapter.notifyDataSetChanged();
    }

    /**
     * 提交充值
     */
    public void submitRecharge(String rechargeAmount) {

        ApiCallback<ApiResponse<String>> apiCallback = new ApiCallback<ApiResponse<String>>(ReChargeActivity.this) {
            @Override
            public void onSuccess(ApiResponse<String> t) {
                try {
                    // Success needs non-null data and a response not marked failed; the data goes
                    // to RechargeIntentActivity under the "htmlcode" extra.
                    if (t.getData() != null && !t.isFailed()) {
                        Intent intent = new Intent(ReChargeActivity.this, RechargeIntentActivity.class);
                        intent.putExtra("htmlcode", t.getData());
                        startActivity(intent);
                    } else {
                        // For a failed or empty response, only a non-empty server message is
                        // shown.
                        if (!TextUtils.isEmpty(t.getMessage())) {
                            ToastUtil.showToast(t.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is printed, not rethrown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean success) {
                try {
                    // Wrapped so that a failure while dismissing still lets super.onFinish run.
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    // 忽略关闭加载框时的异常
                }
                super.onFinish(call, success);
            }
        };

        // The same amount fills both amount parameters; the token is read from AppPreferences
        // under "app_stoken", with "" when nothing is stored.
        ApiClient.create(EhuodiApi.class).rechargeApply(CLIENT_TYPE,PRODUCT_NAME,rechargeAmount, rechargeAmount,
                AppPreferences.getString("app_stoken", ""))
                .enqueue(apiCallback);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field's current text rather than s.
        String amount = amountEdit.getText().toString();

        boolean canCharging = false;
        // The empty check comes first, so parseDouble only ever sees text; values below 0.01, such
        // as "0.00", and text starting with "." disable submit.
        if (amount.length() == 0 || Double.parseDouble(amount.trim()) < 0.01) {
            canCharging = true;
        } else if (s.toString().startsWith(".")) {
            canCharging = true;
        }

        if (canCharging) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.charge_charging_invalid);
        } else {
            // A valid amount enables submit only while the agreement is ticked; otherwise the
            // button is left unchanged.
            if (protocolCheckBox.isChecked()) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.selector_cash_deposit_btn_back);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cuts digits past the second decimal. For "12.345", the dot is at index 2, so 6 - 1 - 2 =
        // 3 digits follow it, and the text becomes subSequence(0, 5) = "12.34".
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);

                // setText runs this watcher again on the shortened text; the cursor is moved to
                // its end.
                amountEdit.setText(s);
                amountEdit.setSelection(s.length());
            }
        }
        // substring(0) is the whole trimmed text, so only a lone "." matches; it is replaced by
        // "0" with the cursor after it.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0";
            amountEdit.setText(s);
            amountEdit.setSelection(1);
        }

        // Stops a leading zero before another digit: "05" is cut back to "0", while "0.5" stays
        // because its second character is ".".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                amountEdit.setText(s.subSequence(0, 1));
                amountEdit.setSelection(1);
            }
        }
    }
}
