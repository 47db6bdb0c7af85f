/*
 * Lists the drivers passed in as extras and lets the user dispatch one of them to a trade.
 * inviteDriver sends the trade number, the driver id and the stored app_stoken to the server; on
 * success it returns the list position with result code 31 and closes, on failure it shows the
 * server message or sends the user to login. The title bar's right text opens a separate invite
 * screen in another plugin package for the micro car team.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.adapter.InviteDriverAdapter;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(resName = "activity_invite_driver")
public class InviteDriverActivity extends BaseActivity implements TopTitleView.RightTextClickListener {

    @ViewById
    TopTitleView titleBar;
    @ViewById
    ListView driverListView;
    @ViewById
    LinearLayout driverLayout;

    @Extra
    ArrayList<DriverInfo> driverList;
    @Extra
    String tradeNumber, microCarteamId;
    @Extra
    int position;
    private InviteDriverAdapter driverAdapter;

    @AfterViews
    void initViews() {
        titleBar.setOnRightTextClick(this);
        // When the list is null or empty no adapter is set and driverLayout keeps the visibility
        // the layout gives it.
        if (driverList != null && driverList.size() > 0) {
            driverAdapter = new InviteDriverAdapter(this, driverList);
            driverListView.setAdapter(driverAdapter);
            driverLayout.setVisibility(View.VISIBLE);
        }
    }

    public void inviteDriver(String driverId) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean isSuccessful) {
                super.onComplete(call, isSuccessful);
                LoadingBoxDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<String> response) {
                if (response.isFailed()) {
                    LoadingBoxDialog.dismiss();
                    // The server signals an expired session by this exact message; the user is
                    // then sent to login with a re-login prompt instead of a toast.
                    if (response.getMessage().equals("authorityFailure"))
                        EnterpriseLoginNavigator.navigateToLoginWithCheck(InviteDriverActivity.this, "权限失效，请重新登录！");
                    else
                        ToastUtils.showToast(response.getMessage());
                    return;
                }
                if (!response.isFailed()) {
                    ToastUtils.showToast(response.getMessage());

                    Intent intent = new Intent();
                    // Echoes back the position extra this screen was started with, alongside
                    // result code 31.
                    intent.putExtra("position",position);
                    setResult(31, intent);
                    finish();
                }
            }
        };
        // The call is asynchronous; the callback above handles the outcome and dismisses the
        // loading box.
        Call<ApiResponse<String>> call = ApiClient.create(EhuodiApi.class).dispatchByTeamLead(tradeNumber, driverId, AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    @Override
    public void onRightTextClick() {
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.minicarsteam.MinicarInviteActivity_");
        // The invite screen gets the team id under the lowercase key microcarteamid, not the
        // microCarteamId key this activity reads.
        intent.putExtra("microcarteamid", microCarteamId);
        ActivityStarter.startActivity((Context) this, intent);
    }
}
