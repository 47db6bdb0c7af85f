/*
 * Screen for cancelling one subscribed service. onCreate parses the service from JSON in the
 * intent and shows its name and amount. The submit button opens a confirmation dialog. Confirming
 * builds a type "2" request for that single service, shows a loading box and sends it through the
 * same subscribe call used for ordering. The callback then reports the outcome and closes the
 * screen on success.
 */
package com.bradeno.android.activity.myCenter.servicemarket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.query.ServiceConfigRequest;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.BusinessLink;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord;
import com.google.gson.Gson;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 退订服务
 */
public class UnsubscribeActivity extends BaseActivity implements
        View.OnClickListener ,ConfirmDialog2.ConfirmDialogListener{
    private ImageView backButton;

    /**
     * Set once in onCreate and read by populateViews and onConfirm, so both rely on the intent
     * carrying a valid TagRecord JSON.
     */
    private TagRecord serviceInfo;
    private TextView titleView;
    /**
     * Created on each submit click and closed in onConfirm, so onConfirm relies on a submit click
     * having happened first.
     */
    ConfirmDialog2 dialog;
    private TextView typeView;
    private TextView moneyView;
    private ServiceMarketRepository marketService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe_service);
        marketService = new ServiceMarketRepository();

        serviceInfo = new Gson().fromJson(getIntent().getStringExtra("whatservicepay"), TagRecord.class);
        initViews();
        populateViews();
    }

    private void populateViews() {
        typeView.setText(serviceInfo.getTagName());
        // The amount is appended after the yuan sign, so an amount of 30 shows as "¥30".
        moneyView.setText("¥"+ serviceInfo.getAmount());

    }


    public void initViews() {
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        titleView.setText("退订服务");
        typeView = (TextView) findViewById(R.id.tv_unsubscribe_type);
        moneyView = (TextView) findViewById(R.id.tv_unsubscribe_money);
        findViewById(R.id.btn_unsubscribe_submit).setOnClickListener(this);
    }
    @Override
    public void onConfirm() {
        // Cancelling reuses the subscribe request shape: a one-item list with this service's
        // amount and tag id, and type "2" marking it as an unsubscribe.
        ServiceConfigRequest subscribeServiceReq = new ServiceConfigRequest();
        List<ServiceConfigRequest.ServiceItem> serviceItemList = new ArrayList<>();
        ServiceConfigRequest.ServiceItem serviceItem = new ServiceConfigRequest.ServiceItem();
        serviceItem.setAmount(serviceInfo.getAmount());
        serviceItem.setTagId(serviceInfo.getTagId());
        serviceItemList.add(serviceItem);
        subscribeServiceReq.setServiceConfig(serviceItemList);
        subscribeServiceReq.setChannel("");
        subscribeServiceReq.setTerminal("Android");
        subscribeServiceReq.setType("2");//2退订
        subscribeServiceReq.setPassword("");
        // The loading box stays up until the callback's onFinish dismisses it.
        LoadingBoxDialog.show(this);
        dialog.close();

        marketService.subscribeService(subscribeServiceReq, unsubscribeCallback);
    }

    private Callback<ApiResponse<BusinessLink>> unsubscribeCallback = new ApiCallback<ApiResponse<BusinessLink>>(this){
        @Override
        public void onSuccess(@NonNull ApiResponse<BusinessLink> response) {
            super.onSuccess(response);
            // A response with an error and a message shows that message and keeps the screen open.
            // An error with an empty message shows nothing. Only a response with no error toasts
            // success and finishes.
            if (!TextUtils.isEmpty(response.getMessage()) && response.hasError()) {
                ToastUtils.showToast(response.getMessage());
            } else if (!response.hasError()) {

                ToastUtils.showToast("退订成功");
                finish();
            }

        }

        @Override
        public void onFinish(Call<ApiResponse<BusinessLink>> call, boolean success) {
            super.onFinish(call, success);
            // Runs after the request ends whether or not it succeeded, so the loading box opened
            // in onConfirm is closed in each case.
            LoadingBoxDialog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 返回
            case R.id.go_back:
                finish();
                break;

            case R.id.btn_unsubscribe_submit://提交
                // This activity implements ConfirmDialog2.ConfirmDialogListener, and confirming
                // leads to onConfirm. The last two strings are the cancel and unsubscribe button
                // labels.
                dialog = new ConfirmDialog2(this,"退订服务","退订后会减少订单，请仔细考虑","取消","退订");
                dialog.show();
                break;

            default:
                break;
        }
    }
}
