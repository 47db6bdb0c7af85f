/*
 * Loads system push messages for the stored party id in pages of PAGE_SIZE and reports each result
 * to an ItemCallback. Page 0 maps success to onAppend and failure to onClear; later pages map to
 * onInsert and onRefresh. A server error is treated as a failure for the page and also calls
 * onCancel.
 */
package com.draleno.module.majorclient.ui.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.listener.ItemCallback;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;

import java.util.List;

import retrofit2.Call;

public class SystemMessagePresenter {
    ItemCallback view;
    public static final int PAGE_SIZE = 5;

    public SystemMessagePresenter(ItemCallback view) {
        this.view = view;
    }

    /**
     * Starts from page 0, so results go to onAppend or onClear.
     */
    public void loadSystemMessages(Activity context) {
        loadSystemMessagesPage(context, 0, true);
    }

    public void loadSystemMessagesPage(final Activity context, final int page, boolean append) {
        ApiCallback api = new ApiCallback<ApiResponse<List<PushRecord>>>(context) {
            @Override
            public void onResponse(@NonNull ApiResponse<List<PushRecord>> response) {
                super.onResponse(response);
                if (response.isFailed()) {
                    if (page == 0) {
                        view.onClear();
                    } else {
                        view.onRefresh();
                    }
                } else {
                    // count is the total from the response's count string, or 0 when that string
                    // is empty; a non-numeric value makes parseInt throw NumberFormatException.
                    int count = 0;
                    if (TextUtils.isEmpty(response.getCount())) {
                        count = 0;
                    } else {
                        count = Integer.parseInt(response.getCount());
                    }
                    if (page == 0) {
                        view.onAppend(response.getData(), count);
                    } else {
                        view.onInsert(response.getData(), count);
                    }
                }
            }

            @Override
            public void onCompleted(Call<ApiResponse<List<PushRecord>>> call, boolean serverError) {
                super.onCompleted(call, serverError);
                // A server error is handled like a failed response for the same page, and then
                // onCancel is also called.
                if (serverError) {
                    if (page == 0) {
                        view.onClear();
                    } else {
                        view.onRefresh();
                    }
                    if (serverError) {
                        view.onCancel();
                    }
                }
            }
        };
        EhuodiApi api1 = ApiClient.create(EhuodiApi.class);
        String token = AppPreferences.getString("app_stoken", "");
        String partyid = AppPreferences.getString("partyid", "");
        // The offset is page * PAGE_SIZE: page 3 sends offset 15 with size 5.
        api1.pullMsgList(token, "ehuodiDriver", partyid, "", "systemMessage", String.valueOf(page * PAGE_SIZE), String.valueOf(PAGE_SIZE)).enqueue(api);
    }
}
