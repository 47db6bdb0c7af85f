/*
 * Shows the charging-card balance and leads to the recharge and detail screens. afterViews shows
 * the loading box and calls queryBalance. Its callback fills balanceText or shows the server
 * message, and dismisses the loading box in onFinish. Returning from the recharge screen with
 * request code 4369 repeats that show-and-query pair, so the balance is fetched again after each
 * visit.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.AccountBalance;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 充电充值首页
 */
@EActivity(R.layout.activity_charging_recharge_main)
public class ReChargeMainActivity extends BaseActivity implements ConfirmDialog.DialogListener {

    private static Logger LOG = LoggerFactory.getLogger("ReChargeMainActivity");

    @ViewById(R.id.tv_charg_balance)
    TextView balanceText;
    @ViewById
    TextView tipText;
    @ViewById
    Button rechargeButton;
    @ViewById
    ImageView showCaseImage;

    /**
     * Rebuilt on each tap of imgShowCase; onConfirm dismisses the most recent one.
     */
    ConfirmDialog tipDialog;


    /**
     * 获取余额
     */
    private void queryBalance() {

        ApiCallback<ApiResponse<AccountBalance>> apiCallback = new ApiCallback<ApiResponse<AccountBalance>>(ReChargeMainActivity.this) {
            @Override
            public void onSuccess(@NonNull ApiResponse<AccountBalance> t) {
                super.onSuccess(t);
                // A failed response, or one without data, leaves the shown balance unchanged and
                // toasts any non-empty message.
                if (t.isFailed() || t.getData() == null) {
                    if (!TextUtils.isEmpty(t.getMessage())) {
                        ToastUtils.showToast(t.getMessage());
                    }
                } else {
                    balanceText.setText(t.getData().getBalance());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<AccountBalance>> call, boolean success) {
                super.onFinish(call, success);
                // onFinish takes a success flag, and the box is dismissed without checking it.
                LoadingBoxDialog.dismiss();
            }

        };

        // The token comes from AppPreferences under "app_stoken", with "" when nothing is stored.
        ApiClient.create(EhuodiApi.class).
                queryChargeAccountInterface(AppPreferences.getString("app_stoken", "")).enqueue(apiCallback);

    }


    @Override
    public void onConfirm() {
        tipDialog.dismiss();
    }

    @Click({R.id.btnRecharge, R.id.imgShowCase, R.id.tvLookDetail})
    void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btnRecharge:
                // Started for result, so onActivityResult can fetch the balance again when the
                // recharge screen closes.
                ReChargeActivity_.intentBuilder(ReChargeMainActivity.this)
                        .startForResult(4369);
                break;
            case R.id.tvLookDetail:
                ChargingReChargeDetailActivity_.intentBuilder(ReChargeMainActivity.this)
                        .start();
                break;
            case R.id.imgShowCase:
                tipDialog = new ConfirmDialog(this,
                        "充电卡的余额只适用于新能源车\n充电使用，且不可提现", "知道了", "");
                tipDialog.show();
                break;
            default:
                break;
        }
    }

    @AfterViews
    void afterViews() {
        LoadingBoxDialog.show(ReChargeMainActivity.this);
        queryBalance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked, so the balance is fetched again whatever resultCode
        // the recharge screen returns, a cancel included.
        if (requestCode == 4369) {
            LoadingBoxDialog.show(ReChargeMainActivity.this);
            queryBalance();
        }
    }
}
