/*
 * Sends two requests for MainActivity, each through an ApiCallback bound to the activity.
 * loadBanners sends the stored location and token and passes a non-empty banner image list to
 * applyAddressList. loadAuthStatus fetches driver details, stores the three certificate statuses
 * and asks the activity to redraw. Both read their parameters from AppPreferences when called, and
 * the calls are queued, so results arrive later in the callbacks.
 */
package com.draleno.module.majorclient.ui.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.majorclient.MainActivity;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.BannerResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverDetail;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainPresenter {

    static Logger logger = LoggerFactory.getLogger("MainPresenter");

    public void loadBanners(final MainActivity activity) {
        // Passed through nullToEmpty so the map never holds a null coordinate.
        String longitude = StringUtils.nullToEmpty(AppPreferences.getString("longitude", ""));
        String latitude = StringUtils.nullToEmpty(AppPreferences.getString("latitude", ""));
        // Query parameters for the banner request: a fixed client id and type, plus the stored
        // coordinates and app_stoken.
        Map<String, String> pmap = new HashMap<>();
        pmap.put("clientid", "driverapp");
        pmap.put("longitude", longitude);
        pmap.put("latitude", latitude);
        pmap.put("type", "banner");
        pmap.put("app_stoken", AppPreferences.getString("app_stoken", ""));
        ApiCallback<ApiResponse<BannerResponse>> callback = new ApiCallback<ApiResponse<BannerResponse>>(activity) {
            @Override
            public void onResponse(@NonNull final ApiResponse<BannerResponse> response) {
                super.onResponse(response);
                // A failed response shows its message as a toast only if it has one; a successful
                // response with no data is dropped without notice.
                if (response.isFailed() || null == response.getData()) {
                    if (response.isFailed()&&!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    BannerResponse data = response.getData();
                    // An empty image list is only logged, and applyAddressList is not called.
                    if (data.getBanner().getImglist().size() > 0) {
                        activity.applyAddressList(data.getBanner().getImglist());
                    } else {
                        logger.info("initLeftBanner onResponse getImglist().size() = 0");
                    }
                }
            }
        };
        ApiClient.create(EhuodiApi.class).selectUsingDrumbeatingList(pmap).enqueue(callback);
    }

    /**
     * Stores the driver's certificate statuses (as PersonalCenterActivity.loadDriverInfo does) and
     * repaints the side menu's badges.
     */
    public void loadAuthStatus(final MainActivity activity) {
        ApiCallback<ApiResponse<DriverDetail>> callback = new ApiCallback<ApiResponse<DriverDetail>>(activity) {
            @Override
            public void onSuccess(ApiResponse<DriverDetail> response) {
                // Null, failed or data-less responses change nothing: the stored statuses and the
                // badges stay as they were.
                if (response == null || response.isFailed() || response.getData() == null) {
                    return;
                }
                DriverDetail driverDetail = response.getData();
                // Missing certificate fields are stored as empty strings; refreshAuthStatus runs
                // only after all three writes.
                AppPreferences.putString("sfz_status", StringUtils.nullToEmpty(driverDetail.getPersonalIdCard()));
                AppPreferences.putString("jsz_status", StringUtils.nullToEmpty(driverDetail.getDrivingLicense()));
                AppPreferences.putString("xsz_status", StringUtils.nullToEmpty(driverDetail.getVehicleLicense()));
                activity.refreshAuthStatus();
            }
        };
        // The request is keyed by the stored partyid and app_stoken.
        ApiClient.create(EhuodiApi.class).selectPartyInformationByDriverCenter(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }


}
