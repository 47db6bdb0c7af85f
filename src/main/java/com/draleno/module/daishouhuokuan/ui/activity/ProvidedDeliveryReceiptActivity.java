/*
 * Loads the unloading waypoint for the trade named in the launch extras and lists it. Tapping the
 * row launches the collection screen under request code 1024 with that waypoint's amount and id,
 * plus the trade number and POS flag. When that screen returns RESULT_OK for code 1024, this
 * screen passes RESULT_OK to its own caller and closes.
 */
package com.draleno.module.daishouhuokuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.daishouhuokuan.R;
import com.draleno.module.daishouhuokuan.ui.adapter.DispatchDelegateAdapter;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TradeWaypointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection on delivery of an order: the unloading points with the amount to collect at each;
 * picking one opens the collection screen (extras tradeNumber, trade_is_pos).
 */
public class ProvidedDeliveryReceiptActivity extends BaseActivity {

    /**
     * Shared with the adapter; after a successful load it holds exactly one waypoint, since the
     * reply carries a single object.
     */
    private final List<TradeWaypointInfo> dispatchDelegates = new ArrayList<TradeWaypointInfo>();
    private DispatchDelegateAdapter adapter;
    private String tradeNumber;
    private boolean isPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provided_delivery_receipt);
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        // Defaults to false when the caller omits the flag.
        isPos = getIntent().getBooleanExtra("trade_is_pos", false);
        adapter = new DispatchDelegateAdapter(this, dispatchDelegates);
        ListView listView = (ListView) findViewById(R.id.lvDispatchDelegates);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TradeWaypointInfo point = adapter.getDispatchDelegate(position);
                // No route type is set, so the collection screen reads null for routeType; 1024
                // must match the check in onActivityResult.
                LargeCustomerScanningCodeActivity_.intent(ProvidedDeliveryReceiptActivity.this)
                        .amount(point.getDelegateAmount()).isPos(isPos).tradeNumber(tradeNumber)
                        .tradeWaypointId(point.getTradeWaypointId()).startForResult(1024);
            }
        });
        loadDispatchDelegates();
    }

    private void loadDispatchDelegates() {
        ApiClient.create(EhuodiApi.class).selectUnloadTradeWaypoints(tradeNumber, AppPreferences.getString("app_stoken", ""))
                .enqueue(new ApiCallback<ApiResponse<TradeWaypointInfo>>(this) {
                    @Override
                    public void onSuccess(ApiResponse<TradeWaypointInfo> response) {
                        // A failed reply or null data shows the server message and leaves the
                        // current list as it was.
                        if (response.isFailed() || response.getData() == null) {
                            ToastUtils.showToast(response.getMessage());
                            return;
                        }
                        // Clear then add replaces any earlier entry instead of appending.
                        dispatchDelegates.clear();
                        dispatchDelegates.add(response.getData());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves this screen open.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            // Relays success to whoever started this screen.
            setResult(RESULT_OK);
            finish();
        }
    }
}
