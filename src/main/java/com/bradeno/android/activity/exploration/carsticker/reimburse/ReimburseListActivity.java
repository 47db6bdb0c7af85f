/*
 * Lists the driver's sticker-reimbursement claims, one string row each. onCreate wires a plain
 * ArrayAdapter into the list view, then requests the claims with the stored session token and
 * party id. When the reply succeeds, each claim becomes a row of its date, quoted price and
 * status, separated by two spaces.
 */
package com.bradeno.android.activity.exploration.carsticker.reimburse;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.ReimburseListItem;

import java.util.List;

/**
 * The driver's sticker-reimbursement claims (reimbursecheckcs/applyedList): date, amount and status
 * of each, opened from the message centre.
 */
public class ReimburseListActivity extends BaseActivity {
    /**
     * Holds the row strings; it is created in onCreate before the request is sent, so the callback
     * always finds it set.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reimburse_list_layout);
        ((ImageView) findViewById(R.id.go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.reimburse_list)).setAdapter(adapter);
        // The two trailing arguments are fixed strings and no other request is ever made, so the
        // list holds only what this one reply returns.
        ApiClient.create(EhuodiApi.class).getReimburseList(AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""), "0", "20").enqueue(new ApiCallback<ApiResponse<List<ReimburseListItem>>>(this) {
            @Override
            public void onSuccess(ApiResponse<List<ReimburseListItem>> body) {
                if (!body.isFailed() && body.getData() != null) {
                    // Cleared before filling, so a reply replaces the rows instead of adding to
                    // them; a failed reply or null data leaves the list as it was.
                    adapter.clear();
                    for (ReimburseListItem item : body.getData()) {
                        adapter.add(item.getProduceDate() + "  " + item.getQuotePrice() + "  " + item.getStatus());
                    }
                }
            }
        });
    }
}
