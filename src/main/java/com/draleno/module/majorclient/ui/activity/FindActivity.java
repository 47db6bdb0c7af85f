/*
 * Shows a page of shortcut tiles that open web pages or plugin activities, and looks up car-team
 * and POS data from the server. When the views are ready it shows a loading dialog and requests
 * preload config. The raw response is cached in preferences under "savePreload", and its checksum
 * is sent back on the next request. parsePreloadUrl reads that cache to fill preferentialUrl,
 * which the car-purchase tile needs; the refueling tile also waits for the cache. Each of the
 * three network callbacks dismisses the loading dialog in onFinish.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclient.ui.dialog.GoldDriverDialog;
import com.draleno.module.majorclient.ui.dialog.ShareSuccessDialog;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.MicroCarTeam;
import com.draleno.module.rpc.response.ehuodiapi.SearchPageItem;
import com.draleno.module.rpc.response.ehuodiapi.PosInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

@EActivity(resName = "acticity_find")
public class FindActivity extends BaseActivity {
    /**
     * Stays empty until parsePreloadUrl finds the matching titled item in the cached preload.
     * openPreferentialCarPurchase treats empty as "not loaded yet".
     */
    private String preferentialUrl = "";

    @AfterViews
    void refreshPreload() {
        // Closed by the onFinish of the callback built in loadPreloadData.
        LoadingBoxDialog.show(FindActivity.this);

        loadPreloadData();
    }

    @Click(resName = "layAutoInsuranceBenefits")
    void openAutoInsuranceBenefits() {
        LogManager.reportEvent(this, "P030600");
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.SchemeWebManager");
        intent.putExtra("webViewType", H5Url.carinsurcWel);
        ActivityStarter.startActivity(this, intent);
    }

    @Click(resName = "layDiscountRefueling")
    void openRefuelingCards() {
        // Readiness is judged by whether the raw preload cache exists, not by any parsed value.
        // Without it the user is asked to reload.
        if (TextUtils.isEmpty(AppPreferences.getString("savePreload", ""))) {
            ToastUtils.showToast("数据加载失败，请重新加载");
            return;
        }

        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
        intent.putExtra("webViewType", H5Url.refuellingCards1st);
        ActivityStarter.startActivity(this, intent);
    }

    @Click(resName = "layPreferentialCarPurchase")
    void openPreferentialCarPurchase() {
        // Empty when no preload has been parsed, or when the cache had no item with the expected
        // title.
        if (TextUtils.isEmpty(preferentialUrl)) {
            ToastUtils.showToast("数据加载失败，请重新加载");
            return;
        }
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
        // Unlike the other web tiles, this page type needs its address passed in the "url" extra.
        intent.putExtra("webViewType", H5Url.currencyUrl);
        intent.putExtra("url", preferentialUrl);
        ActivityStarter.startActivity(this, intent);
    }

    @Click(resName = "layInviteRewards")
    void openInviteRewards() {
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
        intent.putExtra("webViewType", H5Url.invitationAwardDriver);
        ActivityStarter.startActivity(this, intent);
    }

    @Click(resName = "layPos")
    void refreshPos() {
        // Closed by the onFinish of the callback built in checkPosBinding.
        LoadingBoxDialog.show(FindActivity.this);

        checkPosBinding();
    }

    @Click(resName = "laySocialInsurancePayment")
    void openSocialInsurancePayment() {
        LogManager.reportEvent(this, "P030700");
        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.SchemeWebManager");
        intent.putExtra("webViewType", H5Url.socialSecWel);
        intent.putExtra("tag", "5");
        ActivityStarter.startActivity(this, intent);
    }

    @Click(resName = "layCharging")
    void openCharging() {
        ActivityStarter.startActivity(this, ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.huiLianChargingPile.ChargingPileActivity_"));
    }

    /**
     * With no resName, AndroidAnnotations binds this handler to the view whose id matches the
     * method name.
     */
    @Click
    void openDriverCollege() {
        ActivityStarter.startActivity(this, ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_"));
    }

    @Click
    void openCarTeam() {

        // Each status is a text value stored in preferences, and the branches below are tested in
        // order. Example: "已审核", "审核中", "已审核" passes the first test, then matches the second
        // branch because not all three are "已审核".
        String sfzStatus = AppPreferences.getString("sfz_status", "");
        String jszStatus = AppPreferences.getString("jsz_status", "");
        String xszStatus = AppPreferences.getString("xsz_status", "");

        // Any missing, "未申请" or "已退回" status takes this branch before anything else is checked.
        if (TextUtils.isEmpty(sfzStatus) || TextUtils.isEmpty(jszStatus) || TextUtils.isEmpty(xszStatus)
                || "未申请".equals(sfzStatus) || "未申请".equals(jszStatus) || "未申请".equals(xszStatus)
                || "已退回".equals(sfzStatus) || "已退回".equals(jszStatus) || "已退回".equals(xszStatus)) {
            new PublicAuditShellsImgDialog(FindActivity.this, "三证认证").show();
        } else if (("未审核".equals(sfzStatus) || "审核中".equals(sfzStatus) || "已审核".equals(sfzStatus))
                   && ("未审核".equals(jszStatus) || "审核中".equals(jszStatus) || "已审核".equals(jszStatus))
                   && ("未审核".equals(xszStatus) || "审核中".equals(xszStatus) || "已审核".equals(xszStatus))
                   && !("已审核".equals(sfzStatus) && "已审核".equals(jszStatus) && "已审核".equals(xszStatus))) {
            new ShareSuccessDialog(FindActivity.this, "上班查询").show();
        } else if (StringUtils.nullToEmpty(AppPreferences.getString("sfz_status", "")).equals("已过期")
                   || StringUtils.nullToEmpty(AppPreferences.getString("jsz_status", "")).equals("已过期")
                   || StringUtils.nullToEmpty(AppPreferences.getString("xsz_status", "")).equals("已过期")) {
            new GoldDriverDialog(FindActivity.this, "实名认证已过期", "请进入实名认证页面重传证件", "实名认证").show();
        } else {
            // Reached when all three are "已审核", or when a status holds a value none of the
            // branches lists.
            ApiCallback<ApiResponse<MicroCarTeam>> carTeamCallback = new ApiCallback<ApiResponse<MicroCarTeam>>(this) {
                @Override
                public void onSuccess(@NonNull ApiResponse<MicroCarTeam> body) {
                    super.onSuccess(body);

                    // A success needs a non-empty message before the home screen opens, and the
                    // whole response is serialized into the intent. An error with an empty message
                    // does nothing.
                    if (!body.isError() && !TextUtils.isEmpty(body.getMessage())) {
                        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.minicarsteam.MinicarHomeActivity_");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("minicarHomeData", body);
                        intent.putExtras(bundle);
                        ActivityStarter.startActivity(FindActivity.this, intent);
                    } else if (body.isError() && !TextUtils.isEmpty(body.getMessage())) {
                        // Only this error code opens the separate screen; any other error just
                        // toasts the server message.
                        if ("18010001".equals(body.getCode())) {
                            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.minicarsteam.MinicarUnorganizedActivity");
                            ActivityStarter.startActivity(FindActivity.this, intent);
                        } else {
                            ToastUtils.showToast(body.getMessage());
                        }
                    }
                }

                @Override
                public void onFinish(Call<ApiResponse<MicroCarTeam>> call, boolean ok) {
                    super.onFinish(call, ok);
                    LoadingBoxDialog.dismiss();
                }
            };
            String sToken = AppPreferences.getString("app_stoken", "");
            ApiClient.create(EhuodiApi.class).selectCarTeamInfo(sToken).enqueue(carTeamCallback);
        }

    }

    /**
     * 查询POS信息
     */
    public void checkPosBinding () {
        ApiCallback<ApiResponse<PosInfo>> posCallback = new ApiCallback<ApiResponse<PosInfo>>(this) {
            @Override
            public void onSuccess(ApiResponse<PosInfo> body) {
                super.onSuccess(body);

                // The stored POS id and number are cleared first, so a response with no data does
                // not leave stale values from an earlier lookup.
                if (body != null && !body.isError()) {
                    AppPreferences.putString("posinfoid", "");
                    AppPreferences.putString("posnumber", "");

                    // Null data is taken to mean no POS is bound, so the binding screen opens
                    // instead of management.
                    if (body.getData() == null) {
                        Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.daishouhuokuan.ui.activity.BangDingPosActivity");
                        ActivityStarter.startActivity(FindActivity.this, intent);
                    } else {
                        PosInfo posInfo = body.getData();
                        //保存POS机信息
                        AppPreferences.putString("posinfoid", posInfo.getPosInfoId());
                        AppPreferences.putString("posnumber", posInfo.getPosNumber());
                        try {
                            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.daishouhuokuan.ui.activity.POSManagementActivity");
                            ActivityStarter.startActivity(FindActivity.this, intent);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    ToastUtils.showToast(body.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<PosInfo>> call, boolean ok) {
                super.onFinish(call, ok);
                LoadingBoxDialog.dismiss();
            }
        };
        String sToken = AppPreferences.getString("app_stoken", "");
        // The lookup is keyed by the stored party id, with the session token alongside.
        ApiClient.create(EhuodiApi.class).selectByPartyId(AppPreferences.getString("partyid", ""), sToken).enqueue(posCallback);
    }

    /**
     * Walks data.searchpagelist in the cached preload JSON and takes the URL of the first item
     * titled "优惠购车". If no item matches or parsing throws, preferentialUrl keeps whatever value it
     * had.
     */
    private void parsePreloadUrl() {
        try {
            if (!TextUtils.isEmpty(AppPreferences.getString("savePreload", ""))) {
                JSONArray preloadList = (new JSONObject(AppPreferences.getString("savePreload", ""))).getJSONObject("data").getJSONArray("searchpagelist");
                List<SearchPageItem> list = new Gson().fromJson(preloadList.toString(), new TypeToken<List<SearchPageItem>>() {
                }.getType());
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {

                        SearchPageItem bean = list.get(i);
                        if (TextUtils.equals(bean.getTitle(), "优惠购车")) {
                            //获取优惠购车的URl
                            preferentialUrl = bean.getUrl();
                            return;
                        }
                    }
                }
            }


        } catch (Exception e) {
        }
    }

    public void loadPreloadData() {

        // The callback is typed as String and overrides onResponse, so the raw body can be both
        // parsed and cached verbatim.
        ApiCallback<String> callback = new ApiCallback<String>(this) {
            @Override
            public void onFinish(Call<String> call, boolean ok) {
                super.onFinish(call, ok);
                LoadingBoxDialog.dismiss();

            }

            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                super.onResponse(call, response);

                // A non-successful response or empty body leaves every stored value unchanged.
                if (response.isSuccessful()) {
                    if (!TextUtils.isEmpty(response.body())) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Other count values keep the earlier cache. If "count" is missing,
                            // getString throws and the catch skips every key below it.
                            if (object.getString("count").equals("1")) {    //有更新数据
                                //执行更新数据
                                AppPreferences.putString("savePreload", response.body());
                                // Stored as configcrc2, which loadPreloadData sends back on its
                                // next request.
                                AppPreferences.putString("configcrc2", StringUtils.nullToEmpty(object.getJSONObject("data").getString("configcrc")));
                                parsePreloadUrl();
                            }

                            // These optional keys are saved whatever count says, each only when
                            // present.
                            if (object.getJSONObject("data").has("preloadUrl")) {
                                AppPreferences.putString("preloadkey", object.getJSONObject("data").getString("preloadUrl"));
                            }

                            //保存开城列表信息
                            if (object.getJSONObject("data").has("rsopencitylist")) {
                                AppPreferences.putString("openRrgularList", object.getJSONObject("data").getString("rsopencitylist"));
                            }

                            if (object.getJSONObject("data").has("resultstatus")) {
                                // Re-parses from the cache, which may come from an earlier
                                // request. This fills preferentialUrl even when count is not "1",
                                // since the field starts empty for each new activity. When count
                                // was "1" the parse simply runs twice with the same result.
                                parsePreloadUrl();
                            }

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }
                }
            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        String configcrc = AppPreferences.getString("configcrc2", "");
        String preLoadKey = "";
        // The stored checksum is sent only while a cached body exists. Without a cache the key
        // stays empty.
        if (!TextUtils.isEmpty(AppPreferences.getString("savePreload", ""))) {
            preLoadKey = configcrc;
        }
        // The request carries the fixed client identifiers "driver" and "android", plus the stored
        // imei, device info and session token.
        api.selectPreLoading(preLoadKey, "driver", "android", AppPreferences.getString("imei", ""), DeviceUtil.getDeviceInfo(this, false), AppPreferences.getString("app_stoken", "")).enqueue(callback);

    }

}
