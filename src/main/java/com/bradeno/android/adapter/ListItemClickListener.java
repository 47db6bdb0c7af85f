/*
 * Opens AwardActivityDetail for one award from the current list. It passes the award's activity id
 * as a string under "ehuodiactivityid" and "now" under "tag". The intent is built with the host
 * activity of the adapter's fragment and started through that fragment.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.ActivityInfo2;
import com.bradeno.android.activity.AwardActivity.AwardActivityDetail;

class ListItemClickListener implements View.OnClickListener{
    final AwardActivityListAdapter adapter;
    final ActivityInfo2 item;

    ListItemClickListener(AwardActivityListAdapter adapter, ActivityInfo2 item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getActivity(), AwardActivityDetail.class);
        intent.putExtra("ehuodiactivityid", String.valueOf(item.getActivityId()));
        intent.putExtra("tag", "now");
        adapter.activity.startActivity(intent);
    }
}
