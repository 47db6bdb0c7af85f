/*
 * Lists past award activities in a ListView. onCreateView inflates the layout, binds an
 * AwardActivityHistoryAdapter to the awards list and calls loadAwards. loadAwards requests the
 * list asynchronously; on success it refills awards and notifies the adapter, and on failure or
 * null data a toast shows the server message and the current list is kept.
 */
package com.bradeno.android.activity.AwardActivity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ActivityInfo2;
import com.bradeno.android.adapter.AwardActivityHistoryAdapter;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期的奖励活动
 */
public class HistoryAwardFragment extends Fragment {

    ListView listView;
    /**
     * Created once with the fragment and given to the adapter; loadAwards changes its contents but
     * never replaces the object.
     */
    List<ActivityInfo2> awards = new ArrayList<ActivityInfo2>();
    AwardActivityHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_award_list, container, false);
        listView = (ListView) view.findViewById(R.id.lv_award_list);
        adapter = new AwardActivityHistoryAdapter(this, awards);
        listView.setAdapter(adapter);
        // Loading here means every recreation of the view requests the list again.
        loadAwards();
        return view;
    }

    public void loadAwards() {
        ApiCallback<ApiResponse<List<ActivityInfo2>>> apiCallback = new ApiCallback<ApiResponse<List<ActivityInfo2>>>(getActivity()) {
            @Override
            public void onSuccess(ApiResponse<List<ActivityInfo2>> data) {
                if (data.isFailed() || data.getData() == null) {
                    ToastUtils.showToast(data.getMessage());
                } else {
                    // Clearing first makes the result replace earlier entries rather than append
                    // to them, e.g. a reload that returns 3 items after 5 leaves 3.
                    awards.clear();
                    awards.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // The first argument is "2" here, where NowAwardFragment passes "1"; "0" and "100" are
        // fixed, and the token and party id are read from AppPreferences.
        ApiClient.create(EhuodiApi.class).selectAwardActivityListInterface("2", AppPreferences.getString("app_stoken", ""),
                "0", "100", AppPreferences.getString("partyid", "")).enqueue(apiCallback);
    }
}
