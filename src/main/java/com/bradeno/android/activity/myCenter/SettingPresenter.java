/*
 * Drives the settings screen's network actions: each public method reads the party id and
 * app_stoken from AppPreferences, enqueues one request, and in its callback writes results back to
 * preferences and directly updates views held by the SettingActivity it was built with.
 * refreshOpenStatus fills the collection, invoice and city-card labels and then chains into
 * loadPosInfo(false), so one call refreshes the whole status area. logout first records the
 * off-duty action, and only after that succeeds does it call callLoginOutApi, stop the foreground
 * service when allowed and return to login. loadCityCardsDetail opens the loading dialog itself
 * and closes it in both callbacks.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.Tf56Api;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;
import com.draleno.module.rpc.response.ehuodiapi.OperationLog;
import com.draleno.module.rpc.response.ehuodiapi.DriverStatusInfo2;
import com.draleno.module.rpc.response.ehuodiapi.PosInfo;
import com.draleno.module.rpc.response.ehuodiapi.PartyCityCard;
import com.bradeno.android.activity.myCenter.citycards.CityCardsAplyActivity;
import com.bradeno.android.activity.myCenter.citycards.CityCardsResultActivity;
import com.bradeno.common.service.PersonsForegroundService;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import retrofit2.Call;

public class SettingPresenter {

    /**
     * Screen whose view fields the callbacks change directly; it also serves as the Context for
     * dialogs, the service, system services and new activities.
     */
    private SettingActivity activity;
    /**
     * Message handed to AppUtil2.logoutAndGoToLogin after a normal logout, distinct from the
     * authority-failure text used on other paths.
     */
    public static final String loginOutMsg = "login_out_msg";

    public SettingPresenter(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls equals on error, so error must be non-null; logout only calls it with a non-empty
     * message. The exact text authorityFailure forces a logout to the login screen, and any other
     * text is shown as a toast.
     */
    private void showLoginError(Activity activity, String error) {
        if (error.equals("authorityFailure")) {
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
        } else
            ToastUtils.showToast(error);
    }

    /**
     * Sends the off-duty action log for the current party. The real sign-out steps happen only in
     * the success callback, so a failed log request keeps the user signed in and just closes the
     * loading dialog.
     */
    public void logout() {

        ApiCallback<ApiResponse<OperationLog>> callback = new ApiCallback<ApiResponse<OperationLog>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<OperationLog> response) {
                super.onSuccess(response);
                Intent intent = new Intent(activity, PersonsForegroundService.class);
                // callLoginOutApi reads app_stoken as soon as it runs, which is before
                // logoutAndGoToLogin below, so the server logout is sent with the current token;
                // its result is not waited for.
                if (!response.isFailed()) {
                    // 通知服务端登出
                    callLoginOutApi();
                    // The service is stopped only when the whetheropenforgenservice preference is
                    // empty. Any stored value leaves both the service and the notification with id
                    // 38 + 1 (39) in place.
                    if (TextUtils.isEmpty(AppPreferences.getString("whetheropenforgenservice", ""))) {
                        ((NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE))
                                .cancel(38 + 1);//取消前台服务通知
                        activity.stopService(intent);//如果服务还在运行，则停掉
                    }
                    // Stores the off-duty marker in jumpWork before the screen is left.
                    AppPreferences.putString("jumpWork", "下班");
                    AppUtil2.logoutAndGoToLogin(activity, loginOutMsg);
                } else {
                    if (response.isFailed() && !TextUtils.isEmpty(response.getMessage()))
                        showLoginError(activity, response.getMessage());
                }
            }


            @Override
            public void onFailure(Call<ApiResponse<OperationLog>> call, boolean hasError) {
                super.onFailure(call, hasError);
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class).insertActionLogByPartyId(AppPreferences.getString("partyid", ""),
                "下班", AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * isBand chooses the outcome. True opens the plugin's bind or management screen with request
     * code 1, while false only switches which of posManagementButton and posInfoLayout is shown.
     */
    public void loadPosInfo(final boolean isBand) {
        ApiCallback<ApiResponse<PosInfo>> apiBack = new ApiCallback<ApiResponse<PosInfo>>(activity) {
            @Override
            public void onSuccess(ApiResponse<PosInfo> response) {
                super.onSuccess(response);
                // A failed or null response changes nothing stored. Its message is shown only when
                // the user asked to bind (isBand).
                if (response == null || response.isFailed()) {
                    if (isBand && response != null && !TextUtils.isEmpty(response.getMessage()))
                        ToastUtils.showToast(response.getMessage());
                } else {
                    // Both stored POS values are cleared first, so an empty result leaves no stale
                    // id. For example, data null with isBand false gives blank values, the button
                    // visible and the info layout hidden.
                    AppPreferences.putString("posinfoid", "");
                    AppPreferences.putString("posnumber", "");
                    if (response.getData() == null) {
                        if (isBand) {
                            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity");
                            activity.startActivityForResult(intent, 1);
                        } else {
                            activity.posManagementButton.setVisibility(View.VISIBLE);
                            activity.posInfoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Null fields are stored as empty strings via nullToEmpty, so readers of
                        // posinfoid and posnumber get a string either way.
                        PosInfo response1 = response.getData();
                        AppPreferences.putString("posinfoid", StringUtils.nullToEmpty(response1.getPosInfoId()));
                        AppPreferences.putString("posnumber", StringUtils.nullToEmpty(response1.getPosNumber()));
                        try {
                            if (isBand) {
                                Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.daishouhuokuan.ui.activity.POSManagementActivity");
                                activity.startActivityForResult(intent, 1);
                            } else {
                                activity.posManagementButton.setVisibility(View.GONE);
                                activity.posInfoLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<PosInfo>> call, boolean hasError) {
                super.onFailure(call, hasError);
                // Closes the loading dialog on transport failure; the success path of this
                // callback does not close it.
                LoadingBoxDialog.dismiss();
            }
        };
        ApiClient.create(EhuodiApi.class).selectByPartyId(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", "")).enqueue(apiBack);
    }

    /**
     * 调用登出接口
     */
    public void callLoginOutApi() {

        // Both callbacks only delegate to ApiCallback, so the sign-out request is fire-and-forget
        // and nothing on screen depends on its result.
        ApiCallback<ApiResponse<EmptyRecord>> callback = new ApiCallback<ApiResponse<EmptyRecord>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<EmptyRecord> response) {
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Call<ApiResponse<EmptyRecord>> call, boolean hasError) {
                super.onFailure(call, hasError);
            }
        };

        ApiClient.create(Tf56Api.class).loginoutApi(
                AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Fetches the four driver status strings, caches them in preferences, restyles the status
     * views, then calls loadPosInfo(false). On a failed or data-less response it closes the
     * loading dialog instead.
     */
    public void refreshOpenStatus() {
        // 获取回款、开票、金牌及城市卡状态
        ApiCallback<ApiResponse<DriverStatusInfo2>> callback = new ApiCallback<ApiResponse<DriverStatusInfo2>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<DriverStatusInfo2> response) {
                super.onSuccess(response);
                if (!response.isFailed() && response.getData() != null) {
                    DriverStatusInfo2 driverStatusInfo = response.getData();
                    String paystatus = StringUtils.nullToEmpty(driverStatusInfo.getPaymentBackStatus());// 回款权限
                    String receiptstatus = StringUtils.nullToEmpty(driverStatusInfo.getInvoiceBackStatus());// 开票权限
                    String goldDriverStatus = StringUtils.nullToEmpty(driverStatusInfo.getGoldDriverStatus());// 是否金牌
                    String cityCardStatus = StringUtils.nullToEmpty(driverStatusInfo.getCityCardStatus());// 城市卡状态

                    // Each status is stored even when empty, overwriting the previous value.
                    AppPreferences.putString("paymentback", paystatus);
                    AppPreferences.putString("golddriverstatus", goldDriverStatus);
                    AppPreferences.putString("invoiceback", receiptstatus);
                    AppPreferences.putString("citycardstatus", cityCardStatus);

                    activity.collectMoneyButton.setVisibility(View.VISIBLE);
                    // For both service buttons, 已开通 and 不能撤销 render identically as grey #bcbcbc
                    // text reading 已开通; for example, paystatus 不能撤销 shows 已开通. The three pending
                    // states and any unlisted value keep the button's current text and colour.
                    if (paystatus.equals("未开通") || paystatus.equals("申请中")
                            || paystatus.equals("撤销")) {
                        activity.collectMoneyButton.setVisibility(View.VISIBLE);
                    } else if (paystatus.equals("已开通")) {
                        activity.collectMoneyButton.setVisibility(View.VISIBLE);
                        activity.collectMoneyButton.setTextColor(Color.parseColor("#bcbcbc"));
                        activity.collectMoneyButton.setText("已开通");
                    } else if (paystatus.equals("不能撤销")) {
                        activity.collectMoneyButton.setVisibility(View.VISIBLE);
                        activity.collectMoneyButton.setTextColor(Color.parseColor("#bcbcbc"));
                        activity.collectMoneyButton.setText("已开通");
                    }

                    activity.receiptServiceButton.setVisibility(View.VISIBLE);
                    if (receiptstatus.equals("未开通") || receiptstatus.equals("申请中")
                            || receiptstatus.equals("撤销")) {
                        activity.receiptServiceButton.setVisibility(View.VISIBLE);
                    } else if (receiptstatus.equals("已开通")) {
                        activity.receiptServiceButton.setVisibility(View.VISIBLE);
                        activity.receiptServiceButton.setTextColor(Color.parseColor("#bcbcbc"));
                        activity.receiptServiceButton.setText("已开通");
                    } else if (receiptstatus.equals("不能撤销")) {
                        activity.receiptServiceButton.setVisibility(View.VISIBLE);
                        activity.receiptServiceButton.setTextColor(Color.parseColor("#bcbcbc"));
                        activity.receiptServiceButton.setText("已开通");
                    }

                    activity.versionText.setVisibility(View.VISIBLE);
                    // Only 已认证 also reveals versionImage. An empty or unlisted cityCardStatus
                    // leaves versionText visible with whatever text it already had.
                    if (cityCardStatus.equals("审核不通过")) {
                        activity.versionText.setText("审核不通过");
                        activity.versionText.setTextColor(ContextCompat.getColor(activity, R.color.cee3f39));
                    } else if (cityCardStatus.equals("审核中")) {
                        activity.versionText.setText("审核中");
                        activity.versionText.setTextColor(ContextCompat.getColor(activity, R.color.hui_1));
                    } else if (cityCardStatus.equals("已过期")) {
                        activity.versionText.setTextColor(ContextCompat.getColor(activity, R.color.hui_1));
                        activity.versionText.setText("已过期");
                    } else if (cityCardStatus.equals("已认证")) {
                        activity.versionText.setTextColor(ContextCompat.getColor(activity, R.color.bg_color_danhui));
                        activity.versionText.setText("已认证");
                        activity.versionImage.setVisibility(View.VISIBLE);
                    }
                    // Chains the POS lookup with isBand false, so this refresh only toggles the
                    // POS views and never launches the plugin.
                    loadPosInfo(false);
                } else {
                    LoadingBoxDialog.dismiss();
                    // The authorityFailure message sends the user back to login, and other
                    // non-empty messages are toasted.
                    if ("authorityFailure".equals(response.getMessage())) {
                        AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
                    } else if (!TextUtils.isEmpty(response.getMessage()))
                        ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DriverStatusInfo2>> call, boolean hasError) {
                super.onFailure(call, hasError);
                // The loading dialog is closed only when hasError is true; otherwise this override
                // does not close it.
                if (hasError) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };

        ApiClient.create(EhuodiApi.class).isPassedApplyByStatus(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Shows the loading dialog, requests the party's city card record, and routes by the result.
     * No record opens the application screen. A 已认证 record marks the row verified and makes
     * posManagementLayout unclickable. Any other record opens the result screen with the card
     * attached as cityCardsDetail.
     */
    public void loadCityCardsDetail() {
        ApiCallback<ApiResponse<PartyCityCard>> apiBack = new ApiCallback<ApiResponse<PartyCityCard>>(activity) {
            @Override
            public void onSuccess(@NonNull ApiResponse<PartyCityCard> response) {
                super.onSuccess(response);

                // Dismissed before branching, so the dialog shown in this method closes on every
                // success path, including the ones that start another activity.
                LoadingBoxDialog.dismiss();
                if (!response.isFailed()) {
                    if (response.getData() != null) { //已经申请过了。判断结果
                        PartyCityCard card = response.getData();
                        if ("已认证".equals(card.getAuditStatus())) {
                            activity.versionText.setTextColor(ContextCompat.getColor(activity, R.color.bg_color_danhui));
                            activity.posManagementLayout.setClickable(false);
                            activity.versionText.setText("已认证");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(activity, CityCardsResultActivity.class);
                            intent.putExtra("cityCardsDetail", card);
                            AppUtil2.startActivity(activity, intent);
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, CityCardsAplyActivity.class);
                        AppUtil2.startActivity(activity, intent);
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<PartyCityCard>> call, boolean hasError) {
                super.onFailure(call, hasError);
                LoadingBoxDialog.dismiss();
            }
        };

        LoadingBoxDialog.show(activity);
        // This endpoint takes app_stoken first and partyid second, the reverse of the other calls
        // here.
        ApiClient.create(EhuodiApi.class).getCityCardsDetail(AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", "")).enqueue(apiBack);
    }
}
