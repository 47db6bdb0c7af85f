/*
 * Sends home-screen requests for the HomePage screen and turns each response into changes on that
 * page. Each request method builds an ApiCallback bound to the page and enqueues a call made by
 * ApiClient from EhuodiApi, so results arrive later in onResponse and onFinish. Request values
 * come from the arguments or from AppPreferences. A successful bind-city response writes back to
 * AppPreferences and posts a BindCityEvent on the default EventBus. report only forwards to
 * updateRefuseReason with its arguments reordered, and pxToDp is a standalone density conversion.
 */
package com.bradeno.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CityEntity;
import com.draleno.module.rpc.response.ehuodiapi.TradeNumberInfo;
import com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity_;
import com.bradeno.common.model.BindCityEvent;
import com.bradeno.common.util.AppUtil2;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class HomePageLogic {

    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    private static final Logger logger = LoggerFactory.getLogger("HomePageLogic");
    /**
     * The screen that every callback is bound to and reports to; it is set once by the
     * constructor.
     */
    private HomePage page;

    public HomePageLogic(HomePage activity) {
        super();
        this.page = activity;
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // For example, 31 px at density 2.0 gives 15.5 + 0.5 = 16.0, which truncates to 16; adding
        // 0.5 before the cast rounds positive values to the nearest whole dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Submits a scanned QR result as a quick trade and maps the reply onto the page: a grab-order
     * tab, one of three confirm dialogs, a toast, or nothing.
     */
    protected void scanQrCodeTrade(String result, final ConfirmDialog dialog) {

        ApiCallback<ApiResponse<TradeNumberInfo>> callback = new ApiCallback<ApiResponse<TradeNumberInfo>>(page) {

            @Override
            public void onResponse(ApiResponse<TradeNumberInfo> response) {
                // Success needs a non-null response, no failure flag and non-null data; only then
                // does the grab-order tab open.
                if (response != null && !response.isFailed() && response.getData() != null) {
                    page.openGrabOrderTab();
                } else if ("EHD170006300003".equals(response.getErrorCode()) || "EHD170002000001".equals(response.getErrorCode()) || "EHD170001000002".equals(response.getErrorCode()) || "EHD170006000003".equals(response.getErrorCode())) {// 异常二维码
                    page.setErrorCode(response.getErrorCode());
                    page.commonDialog = new ConfirmDialog(page, "二维码失效，请联系货主\n刷新二维码", "重新扫码", "扫码失败");
                    page.commonDialog.setCancelable(true);
                    page.commonDialog.show();
                } else if ("EHD170006300001".equals(response.getErrorCode())) {// 当前司机存在未完成运单
                    page.setErrorCode(response.getErrorCode());
                    page.commonDialog = new ConfirmDialog(page, "已存在该客户未完成运单\n请完成后再扫码领取", "知道了", "无法领取");
                    page.commonDialog.setCancelable(true);
                    page.commonDialog.show();
                } else if ("EHD170006300002".equals(response.getErrorCode())) {// 若当前司机为车队司机则不允许抢单
                    page.setErrorCode(response.getErrorCode());
                    page.commonDialog = new ConfirmDialog(page, "您当前为车队司机，不允许\n使用扫码接单", "知道了", "无法领取");
                    page.commonDialog.setCancelable(true);
                    page.commonDialog.show();
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<TradeNumberInfo>> call, boolean isOk) {
                super.onFinish(call, isOk);
            }
        };
        // Address and coordinates are read from AppPreferences at call time, and each defaults to
        // an empty string when unset.
        String allAddress = AppPreferences.getString("getAddrStr", "");
        String lontitude = AppPreferences.getString("longitude", "");
        String latitude = AppPreferences.getString("latitude", "");
        // The party type and app_stoken also come from preferences, so this call cannot be given a
        // different token.
        ApiClient.create(EhuodiApi.class).insertQRQuickTrade(result, "qrcode", AppPreferences.getString("partytype", ""), allAddress, lontitude, latitude, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * 加载绑定城市
     */
    public void loadBindCity(String entityid, String partyType, String appstoken) {
        ApiCallback<ApiResponse<CityEntity>> callback = new ApiCallback<ApiResponse<CityEntity>>(page) {

            @Override
            public void onResponse(ApiResponse<CityEntity> response) {
                // A failure with an empty message falls through both branches and has no visible
                // effect.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {

                    // Messages are compared by exact text: authorityFailure logs the user out, the
                    // unbound-city message opens city selection, and anything else is toasted.
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(page, "权限失效，请重新登录！");

                    } else if (response.getMessage().equals("该会员未绑定城市")) {
                        Intent in = new Intent(page, SelectCityHomeActivity_.class);
                        AppUtil2.startActivity(page, in);
                    } else {
                        com.bradeno.common.util.ToastUtils.showToast(response.getMessage());
                    }
                } else if (!response.isFailed()) {
                    CityEntity bindEntity = response.getData();
                    // A success without data is treated like an unbound member and also opens city
                    // selection.
                    if (response.getData() == null) {
                        Intent in = new Intent(page, SelectCityHomeActivity_.class);
                        AppUtil2.startActivity(page, in);
                    } else {
                        // 绑定城市
                        AppPreferences.putString("BindCity", StringUtils.nullToEmpty(bindEntity.getCityName()));
                        // 城市编码
                        AppPreferences.putString("bindCityCode", StringUtils.nullToEmpty(bindEntity.getCityCode()));
                        AppPreferences.putString("entityid", bindEntity.getEntityId());
                        // The event is posted only after all three preferences are written, so
                        // subscribers that read them see the new values.
                        EventBus.getDefault().post(new BindCityEvent());
                    }
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<CityEntity>> call, boolean isOk) {
                super.onFinish(call, isOk);
            }
        };
        ApiClient.create(EhuodiApi.class).selectCityCodeByPartyIdNew(entityid, partyType, appstoken).enqueue(callback);
    }

    /**
     * This passes the same values to updateRefuseReason, moving memberid from first to third
     * place.
     */
    public void report(String memberid, String noTradeNo, String refuseReason, String appstoken) {
        updateRefuseReason(noTradeNo, refuseReason, memberid, appstoken);
    }

    /**
     * 根据司机干预的理由提交给后台
     */
    public void updateRefuseReason(String noTradeNo, String refuseReason, String memberid, String appstoken) {

        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(page) {

            @Override
            public void onResponse(ApiResponse<String> response) {

                // Both outcomes dismiss the reject window. A failure with no message dismisses it
                // silently.
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        if (response.getMessage().equals("authorityFailure")) {
                            AppUtil2.logoutAndGoToLogin(page, "权限失效，请重新登录");
                        } else {
                            com.bradeno.common.util.ToastUtils.showToast(response.getMessage());
                        }
                    }
                    page.dismissRejectWindow();

                } else if (!response.isFailed()) {
                    page.dismissRejectWindow();
                    // On success, a dialog built from dialog_fanhui is shown and closes itself
                    // after 1000 ms through a delayed Runnable.
                    View view = LayoutInflater.from(page).inflate(R.layout.dialog_fanhui, null);
                    final Dialog dialog = DialogHelper.createDialog(page, view);
                    if (dialog != null) {
                        dialog.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dialog.cancel();
                            }
                        }, 1000);
                    }
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isOK) {
                super.onFinish(call, isOK);
                // The loading box is closed here rather than in onResponse, so closing it does not
                // depend on which response branch ran.
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class).updateTepmOrderRefuseReason(refuseReason, noTradeNo, memberid, appstoken).enqueue(callback);
    }
}
