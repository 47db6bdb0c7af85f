/*
 * Fetches a part-load order group by trade number for an activity that is also an
 * AbnormalSubmitCallback. loadTradeDetail shows a loading dialog and enqueues
 * selectPartLoadTradeGroup with the stored session token. The callback sends a success to
 * onDataLoaded, an authority failure to logout, and any other failure that has text to onFailure.
 * onFinish dismisses the dialog.
 */
package com.bradeno.android.activity.order.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bradeno.android.activity.order.callback.AbnormalSubmitCallback;
import com.bradeno.common.util.AppUtil2;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.partload.OrderGroup;

import retrofit2.Call;

/**
 * Reads a part-load order (partLoadApi/partloadtradecs/selectPartLoadTradeDetail) and hands it to
 * the detail screen.
 */
public class PartTradeDetailPresenter implements PartTradeDetailLoader {

    private final Activity activity;
    private final AbnormalSubmitCallback view;

    /**
     * The bound forces one object to be both Activity and AbnormalSubmitCallback, so activity and
     * view always refer to the same instance.
     */
    public <T extends Activity & AbnormalSubmitCallback> PartTradeDetailPresenter(T activity) {
        this.activity = activity;
        this.view = activity;
    }

    @Override
    public void loadTradeDetail(String tradeNumber) {
        LoadingBoxDialog.show(activity);
        ApiCallback<ApiResponse<OrderGroup>> cb = new ApiCallback<ApiResponse<OrderGroup>>(activity) {
            @Override
            public void onResponse(ApiResponse<OrderGroup> response) {
                if (response.isFailed()) {
                    // The message authorityFailure ends the session and goes to login instead of
                    // being reported through onFailure.
                    if ("authorityFailure".equals(response.getMessage())) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录！");
                    } else if (!TextUtils.isEmpty(response.getMessage())) {
                        // A failure with an empty message reaches neither onFailure nor
                        // onDataLoaded; only the dialog closes.
                        view.onFailure(response.getMessage());
                    }
                } else {
                    view.onDataLoaded(response.getData());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<OrderGroup>> call, boolean isConnectionFailure) {
                super.onFinish(call, isConnectionFailure);
                // Dismissing here rather than in onResponse also closes the dialog when the
                // request fails to connect.
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class)
                .selectPartLoadTradeGroup(tradeNumber, AppPreferences.getString("app_stoken", ""))
                .enqueue(cb);
    }
}
