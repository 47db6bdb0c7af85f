/*
 * Fetches one page of system messages from the remote API and reports the outcome to an
 * ItemCallback. loadMessages always starts at page 0, and loadMessagesPage turns a page number
 * into a record offset. Page 0 results go to onAppend, or to onClear on failure. Later pages go to
 * onInsert, or to onRefresh on failure. The request runs asynchronously through enqueue, so the
 * callback methods fire later on a FragmentApiCallback built from the given fragment.
 */
package com.bradeno.android.activity.homePage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.majorclient.ui.listener.ItemCallback;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.FragmentApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;

import java.util.List;

import retrofit2.Call;

public class SystemMessageLoader {
    /**
     * Number of records requested per call, and the step between page offsets.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Receives every result, failure and cancel for all pages loaded through this loader.
     */
    ItemCallback view;

    public SystemMessageLoader(ItemCallback view) {
        this.view = view;
    }

    public void loadMessages(CommonBaseFragment fragment) {
        loadMessagesPage(fragment, 0, true);
    }

    public void loadMessagesPage(CommonBaseFragment fragment, final int page, boolean more) {
        FragmentApiCallback<ApiResponse<List<PushRecord>>> callback = new FragmentApiCallback<ApiResponse<List<PushRecord>>>(fragment) {
            @Override
            public void onSuccess(@NonNull ApiResponse<List<PushRecord>> response) {
                super.onSuccess(response);
                if (response.isFailed()) {
                    if (page == 0) {
                        view.onClear();
                    } else {
                        view.onRefresh();
                    }
                } else {
                    // An empty or null count string becomes 0, and "25" becomes 25; a non-numeric
                    // count would throw from parseInt.
                    int total = TextUtils.isEmpty(response.getCount()) ? 0 : Integer.parseInt(response.getCount());
                    if (page == 0) {
                        view.onAppend(response.getData(), total);
                    } else {
                        view.onInsert(response.getData(), total);
                    }
                }
            }

            @Override
            public void onError(Call<ApiResponse<List<PushRecord>>> call, boolean cancel) {
                super.onError(call, cancel);
                // Only a cancelled call changes the view here: first it is reset (cleared for page
                // 0, refreshed for later pages), then it is told of the cancel; other errors are
                // left to the superclass.
                if (cancel) {
                    if (page == 0) {
                        view.onClear();
                    } else {
                        view.onRefresh();
                    }
                }
                if (cancel) {
                    view.onCancel();
                }
            }
        };
        // The offset is page times PAGE_SIZE, so page 2 asks for offset "20" with limit "10";
        // token and party id come from preferences and fall back to an empty string.
        ApiClient.create(EhuodiApi.class)
                .pullMsgList(AppPreferences.getString("app_stoken", ""),
                        "ehuodiDriver",
                        AppPreferences.getString("partyid", ""),
                        "",
                        "systemMessage",
                        String.valueOf(page * PAGE_SIZE),
                        String.valueOf(PAGE_SIZE))
                .enqueue(callback);
    }
}
