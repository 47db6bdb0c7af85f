/*
 * Shows a trade number and amount from the launch extras. The collect button opens the collection
 * screen with isPos true and route type "班车". A RESULT_OK for request code 1024 is relayed to this
 * screen's caller before it closes.
 */
package com.draleno.module.daishouhuokuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.daishouhuokuan.R;

/**
 * A shuttle order's amount to collect (extras tradeNumber, trade_Amount); collecting goes through
 * the POS terminal on the collection screen.
 */
public class ShowOrderActivity extends BaseActivity {

    private String tradeNumber;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        // The amount may arrive as any type; e.g. Integer 150 becomes "150" and shows as "¥150",
        // while a missing extra or bundle gives "0".
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("trade_Amount");
        amount = extra == null ? "0" : String.valueOf(extra);
        ((TextView) findViewById(R.id.tvOrderTradeNumber)).setText(tradeNumber);
        ((TextView) findViewById(R.id.tvOrderAmount)).setText("¥" + amount);
        findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No waypoint id is set, so the collection screen reads null for tradeWaypointId.
                LargeCustomerScanningCodeActivity_.intent(ShowOrderActivity.this).amount(amount).isPos(true)
                        .routeType("班车").tradeNumber(tradeNumber).startForResult(1024);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
