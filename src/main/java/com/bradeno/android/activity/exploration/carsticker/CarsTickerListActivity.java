/*
 * Lists the car-sticker campaigns. onCreate binds a CarsTickerAdapter to the items list, then
 * requests the campaign list with the stored token and party id; on success it replaces the list's
 * contents and tells the adapter to redraw. The request is made once per creation, so leaving and
 * reopening the screen fetches it again.
 */
package com.bradeno.android.activity.exploration.carsticker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ActivitySummary;
import com.bradeno.android.adapter.CarsTickerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The car-sticker campaigns (ehuodiactivitycs/activityList); a row opens the campaign through
 * CarsTickerAdapter.
 */
public class CarsTickerListActivity extends BaseActivity {
    /**
     * The adapter holds this same list object, so it must be changed in place, never reassigned,
     * for notifyDataSetChanged to show new rows.
     */
    private List<ActivitySummary> items = new ArrayList<ActivitySummary>();
    private CarsTickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carsticker_list_layout);
        ((ImageView) findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before the request is sent, so the list starts empty and fills in when the
        // callback arrives.
        adapter = new CarsTickerAdapter(this, items);
        ((ListView) findViewById(R.id.carsticker_list)).setAdapter(adapter);
        // Missing preferences fall back to empty strings, and the request is still sent with them.
        ApiClient.create(EhuodiApi.class).getCarsTickerActivityList(AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""), "20", "0").enqueue(new ApiCallback<ApiResponse<List<ActivitySummary>>>(this) {
            @Override
            public void onSuccess(ApiResponse<List<ActivitySummary>> body) {
                // A failed response or null data leaves the current rows as they are.
                if (!body.isFailed() && body.getData() != null) {
                    // Clearing before adding replaces the old rows rather than appending to them.
                    items.clear();
                    items.addAll(body.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
