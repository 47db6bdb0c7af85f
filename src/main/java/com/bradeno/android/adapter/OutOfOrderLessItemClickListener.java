/*
 * Opens OutOfOrderQuantityLess for one clicked order, passing that order's merge-trade number as
 * the "lessNumber" extra.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.MergeTradeSummary;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderQuantityLess;

class OutOfOrderLessItemClickListener implements View.OnClickListener {

    final OutOfOrderLessListAdapter adapter;
    final MergeTradeSummary summary;

    OutOfOrderLessItemClickListener(OutOfOrderLessListAdapter adapter, MergeTradeSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.fragment.getActivity(), OutOfOrderQuantityLess.class);
        intent.putExtra("lessNumber", summary.getMergeTradeNumber());
        // Started from the fragment, so the result returns to that fragment's onActivityResult
        // with request code 1.
        adapter.fragment.startActivityForResult(intent, 1);
    }
}
