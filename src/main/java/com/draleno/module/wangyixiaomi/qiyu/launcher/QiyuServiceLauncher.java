/*
 * Opens the Qiyu customer-service chat for the logged-in driver after fetching profile form fields
 * from the server. start shows a loading box and calls fetchUserInfo. fetchUserInfo sends partyid,
 * trade type, platform and the stored token through EhuodiApi.qiYuUserInfo. A successful answer
 * with data goes to pushUserInfo, which turns each FormItem into a JSON object, hands it to Qiyu
 * as user info on the given Handler and then calls openService. Failed answers end in a toast; the
 * loading box is shared state that several paths dismiss.
 */
package com.draleno.module.wangyixiaomi.qiyu.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.ToastUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.FormItem;
import com.draleno.module.wangyixiaomi.qiyu.config.ServiceUiConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class QiyuServiceLauncher {

    private static Logger log = LoggerFactory.getLogger("QiYuEntryGetInto");

    /**
     * Builds one six-field JSON object for the Qiyu user data. If put throws, the exception is
     * logged and the fields set so far are returned.
     */
    private static JSONObject buildItem(String index, String key, String label, String value, String href, String edit) {
        JSONObject item = new JSONObject();
        try {
            item.put("index", index);
            item.put("key", key);
            item.put("label", label);
            item.put("value", value);
            item.put("href", href);
            item.put("edit", edit);
        } catch (Exception e) {
            log.warn(e.getMessage());
        }
        return item;

    }


    /**
     * The loading dialog shown here is dismissed in onComplete after a failed call, in onResult
     * for an answer that carries no form, or after the first posted attempt in pushUserInfo.
     */
    public static void start(Activity context, Handler handler) {
        LoadingBoxDialog.show(context);//查询过程中显示”加载中“
        QiyuServiceLauncher.fetchUserInfo(context, handler);
    }


    /**
     * Keeps the list order, so the server's order becomes the order of entries in Qiyu; an empty
     * list gives "[]".
     */
    private static JSONArray buildInfoArray(List<FormItem> formItems) {
        JSONArray infoArray = new JSONArray();

        for (FormItem formItem : formItems) {

            infoArray.put(buildItem(
                    formItem.getIndex(),
                    formItem.getKey(),
                    formItem.getLabel(),
                    formItem.getValue(),
                    formItem.getHref(),
                    formItem.getEdit()
            ));
        }

        return infoArray;
    }


    private static void fetchUserInfo(final Activity activity, final Handler handler) {
        ApiCallback<ApiResponse<List<FormItem>>> callback = new ApiCallback<ApiResponse<List<FormItem>>>(activity) {
            @Override
            public void onResult(ApiResponse<List<FormItem>> response) {
                // Only a form goes on to pushUserInfo, which closes the box itself.
                if (response.isFailed() || response.getData() == null) {
                    LoadingBoxDialog.dismiss();   //关闭“加载中”
                }

                // The message "authorityFailure" is replaced by a re-login toast, and any other
                // message is shown as it is. A failure with an empty message only closes the
                // loading box.
                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        ToastUtils.showToast(activity, "权限失效，请重新登录！", 1);
                    } else {
                        ToastUtils.showToast(activity, response.getMessage(), 1);
                    }

                } else if (!response.isFailed() && response.getData() != null) {
                    // pushUserInfo only posts a runnable, so this catch covers the posting; errors
                    // inside the runnable are logged by its own catch.
                    try {
                        //进入网易客服
                        pushUserInfo(activity, handler, response.getData());

                    } catch (Exception e) {
                        log.warn(e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<List<FormItem>>> call, boolean result) {
                super.onComplete(call, result);
                // super.onComplete runs first so the base callback's handling is kept; the box is
                // then dismissed only when result is true.
                if (result) {
                    LoadingBoxDialog.dismiss();   //关闭“加载中”
                }
            }
        };


        EhuodiApi ehuodiApi = ApiClient.create(EhuodiApi.class);
        Map<String, String> p = new HashMap<>();
        // Both values come from AppPreferences, defaulting to an empty string when nothing is
        // stored.
        p.put("partyid", AppPreferences.getString("partyid", ""));
        p.put("tradetype", "driver");
        p.put("app", "android");
        p.put("app_stoken", AppPreferences.getString("app_stoken", ""));
        ehuodiApi.qiYuUserInfo(p)
                .enqueue(callback);

    }


    private static void pushUserInfo(final Activity activity, final Handler handler, final List<FormItem> formItems) {
        // The first attempt runs 1500 ms after posting, on the thread of the given Handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {


                    YSFUserInfo userInfo = new YSFUserInfo();

                    userInfo.userId = AppPreferences.getString("partyid", "");

                    userInfo.data = buildInfoArray(formItems).toString();

                    // Builds the array a second time only to log it.
                    log.info(buildInfoArray(formItems).toString());


                    // 客服服务未就绪时每1.5秒重试
                    if (Unicorn.isServiceAvailable()) {
                        // A false return means Qiyu rejected the user info; a toast is shown and
                        // the chat is not opened.
                        if (Unicorn.setUserInfo(userInfo)) {
                            openService(activity, null);
                        } else {
                            ToastUtils.showToast(activity, "用户资料格式不对", 0);
                        }
                    } else {
                        // Reposts the same runnable every 1500 ms while the service is
                        // unavailable, with no cap on attempts. The finally below still runs on
                        // each pass.
                        handler.postDelayed(this, 1500);
                    }

                } catch (Exception e) {
                    log.warn(e.getMessage());
                } finally {
                    LoadingBoxDialog.dismiss();
                }

            }
        }, 1500);


    }


    /**
     * Checks availability again and does nothing when the service is down. On first use it builds
     * the UI customization and stores it in the shared ServiceUiConfig.options. The stored headimg
     * preference goes into the ConsultSource, and detail is null when called from pushUserInfo.
     */
    private static void openService(Context context, ProductDetail detail) {

        if (Unicorn.isServiceAvailable()) {
            if (ServiceUiConfig.options.uiCustomization == null) {
                ServiceUiConfig.options.uiCustomization = ServiceUiConfig.buildUiCustomization();
            }
            ConsultSource source = new ConsultSource(
                    AppPreferences.getString("headimg", ""),
                    "运输小助手", null);
            source.productDetail = detail;

            Unicorn.openServiceActivity(context, "运输小助手", source);

        }
    }
}
