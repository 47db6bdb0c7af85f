/*
 * Handles a tap on an expired value-added service message row. It marks the record read through
 * the adapter using its guid and row position, then starts ServiceHomeActivity from the adapter's
 * activity with a plain intent that carries no extras.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;

class ServiceClickListener implements View.OnClickListener {
    final PushRecord record;
    final int position;
    final MessageCenterAdapter adapter;

    ServiceClickListener(MessageCenterAdapter adapter, PushRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.markMessageRead(record.getGuid() + "", position);
        Intent intent = new Intent(adapter.activity, ServiceHomeActivity.class);
        adapter.activity.startActivity(intent);
    }
}
