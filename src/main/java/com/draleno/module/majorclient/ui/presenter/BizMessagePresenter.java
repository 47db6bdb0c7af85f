/*
 * Loads business push messages for the stored party id page by page and reports them to an
 * ItemCallback. Each call builds an ApiCallback that routes the result by page: page 0 maps to
 * onClear or onAppend, later pages to onRefresh or onInsert. A server error also ends with
 * onCancel. The token and party id are read from AppPreferences at call time.
 */
package com.draleno.module.majorclient.ui.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.listener.ItemCallback;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;

import java.util.List;

import retrofit2.Call;

public class BizMessagePresenter {

    ItemCallback view;
    public static final int PAGE_SIZE = 5;

    public BizMessagePresenter(ItemCallback view) {
        this.view = view;
    }

    /**
     * Starts from page 0, so results go to onAppend or onClear.
     */
    public void loadBizMessages(Activity context) {
        loadBizMessagesPage(context, 0, true);
    }

    public void loadBizMessagesPage(final Activity context, final int page, boolean append) {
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
        String partyId = AppPreferences.getString("partyid", "");
        String[] array = context.getResources().getStringArray(R.array.feet);
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            str.append(array[i]).append(",");
        }
        str.toString().substring(0, str.toString().length() - 1);

        // The offset is page * 5 and the size is PAGE_SIZE, so page 2 sends offset 10 and size 5.
        api1.pullMsgList(token, "ehuodiDriver", partyId, "", "bizMessage", String.valueOf(page * 5), String.valueOf(PAGE_SIZE)).enqueue(api);
    }
}
