/*
 * Fetches pages of push records for the stored party and passes the results to an ItemCallback.
 * loadPage builds the row offset from the page index and a comma-separated tag list from a string
 * array resource, then enqueues the call. The callback sends page 0 to onAppend and later pages to
 * onInsert. Failed responses go to onClear for page 0 and to onRefresh for later pages. Canceled
 * calls also reach onCancel.
 */
package com.bradeno.android.activity.homePage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixlaria.goodstaxi.R;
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

public class MessageListLoader{
    ItemCallback view;
    /**
     * Serves both as the request limit and as the factor that turns a page index into a row
     * offset.
     */
    public static final int PAGE_SIZE = 10;
    public MessageListLoader(ItemCallback view) {
        this.view = view;
    }
    public void loadFirstPage(CommonBaseFragment  fragment) {
        loadPage(fragment, 0, true);
    }

    public void loadPage(CommonBaseFragment fragment,final  int index, boolean clearOld) {
        FragmentApiCallback<ApiResponse<List<PushRecord>>> callback = new FragmentApiCallback<ApiResponse<List<PushRecord>>>(fragment) {

            @Override
            public void onSuccess(@NonNull ApiResponse<List<PushRecord>> response) {
                super.onSuccess(response);

                // Results are dropped when no callback target was given.
                if (view == null) {
                    return;
                }
                if (response.isFailed()) {
                    if (index == 0)
                        view.onClear();
                    else
                        view.onRefresh();
                } else  {
                    int count ;
                    // A missing count is read as 0. A non-numeric count throws
                    // NumberFormatException.
                    if (TextUtils.isEmpty(response.getCount())) {
                        count = 0;
                    } else {
                        count = Integer.parseInt(response.getCount());
                    }
                    // Page 0 replaces the shown list through onAppend; any later page appends
                    // through onInsert.
                    if (index == 0) {
                        view.onAppend(response.getData(), count);
                    } else {
                        view.onInsert(response.getData(), count);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<PushRecord>>> call, boolean isCanceled) {
                super.onFailure(call, isCanceled);
                // Only canceled calls reach the view; any other failure stops after the base class
                // handling.
                if (isCanceled &&view != null) {
                    if (index == 0)
                        view.onClear();
                    else
                        view.onRefresh();
                    if (isCanceled) {
                        view.onCancel();
                    }
                }
            }

        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        String token = AppPreferences.getString("app_stoken", "");
        String partyId = AppPreferences.getString("partyid", "");
        String[] array = fragment.getResources().getStringArray(R.array.personal);
        StringBuilder sb = new StringBuilder();
        // Joins every tag from the array except the two excluded names, each followed by a comma.
        for (int i = 0; i < array.length; i++) {
            if (TextUtils.equals(array[i], "kaDelegateToDriverMessage") || TextUtils.equals(array[i], "contactAddressPush")) {
                continue;
            }
            sb.append(array[i]).append(",");
        }
        // Removes the trailing comma. If the array is empty or holds only excluded names, this
        // becomes substring(0, -1) and throws.
        String tagNum = sb.toString().substring(0, sb.toString().length() - 1);
        // The offset is index times PAGE_SIZE; for example, index 2 sends "20" with limit "10".
        Call<ApiResponse<List<PushRecord>>> progressingTasksCall = api.pullMsgList(token, "ehuodiDriver", partyId, "", tagNum, String.valueOf(index * PAGE_SIZE), String.valueOf(PAGE_SIZE));
        progressingTasksCall.enqueue(callback);
    }

}
