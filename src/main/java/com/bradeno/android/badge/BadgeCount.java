/*
 * Fetches the driver's count of orders still awaiting evaluation and turns it into a badge event.
 * The parsed count is stored in the static BadgeState.noEvaluationCount, and a SelectionEntry
 * describing the badge is posted on the default EventBus. An authorityFailure message logs the
 * user out instead.
 */
package com.bradeno.android.badge;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.android.adapter.SelectionEntry;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.BadgeState;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class BadgeCount {
    public static void fetchNoEvaluationCount(final Activity context) {
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(context) {
            @Override
            public void onResponse(@NonNull ApiResponse<String> response) {
                super.onResponse(response);
                // A count is handled only when the call succeeded and returned non-empty text.
                if (!response.isFailed() && !TextUtils.isEmpty(response.getData())) {
                    BadgeState.noEvaluationCount = Integer.parseInt(response.getData());
                    SelectionEntry entry;
                    // For example, 150 posts type 1 with "99+", 42 posts type 1 with "42", and 0
                    // or a negative number posts type 2 with an empty label.
                    if (BadgeState.noEvaluationCount > 99) {
                        entry = new SelectionEntry(1, "99+");
                    } else if ((BadgeState.noEvaluationCount > 0) && (BadgeState.noEvaluationCount <= 99)) {
                        entry = new SelectionEntry(1, String.valueOf(BadgeState.noEvaluationCount));
                    } else {
                        entry = new SelectionEntry(2, "");
                    }
                    EventBus.getDefault().post(entry);
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    if (response.getMessage().equals("authorityFailure")) {
                        AppUtil2.logoutAndGoToLogin(context, "权限失效，请重新登录");
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isOk) {
                super.onFinish(call, isOk);
            }
        };

        // The party id and token come from preferences, and both default to an empty string.
        String partyid = AppPreferences.getString("partyid", "");
        String appToken = AppPreferences.getString("app_stoken", "");
        ApiClient.create(EhuodiApi.class).selectNoEvaluationCountByPartyid(partyid, "司机", appToken).enqueue(callback);
    }
}
