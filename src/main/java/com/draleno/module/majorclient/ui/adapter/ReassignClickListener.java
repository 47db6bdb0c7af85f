/*
 * Handles a tap on a row's reassign-request button by opening the adapter's static confirm dialog
 * for the order through the adapter's fragment. The dialog appears only if that fragment
 * implements OrderListener.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

class ReassignClickListener implements View.OnClickListener {
    final MajorOrderListAdapter adapter;
    final TradeOrderInfo2 order;

    ReassignClickListener(MajorOrderListAdapter adapter, TradeOrderInfo2 order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        MajorOrderListAdapter.showConfirmReceiptDialog(adapter.fragment, order);
    }
}
