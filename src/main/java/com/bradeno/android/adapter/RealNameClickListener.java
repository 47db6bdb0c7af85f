/*
 * Handles a tap on a real-name authentication message row. It asks the adapter to mark the record
 * read by its guid and row position, then opens the authentication screen from the adapter's
 * activity through the generated intent builder.
 */
package com.bradeno.android.adapter;

import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_;

class RealNameClickListener implements View.OnClickListener {
    final PushRecord record;
    final int position;
    final MessageCenterAdapter adapter;

    RealNameClickListener(MessageCenterAdapter adapter, PushRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.markMessageRead(record.getGuid() + "", position);
        RealNameAuthenticationActivity_.intent(adapter.activity).start();
    }
}
