/*
 * Opens the IndexDataStatistics screen for one statistics row, passing that row's start and end
 * dates as the startTime and endTime extras. The adapter's context both builds the intent and
 * starts the activity.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.DriverStatistics;
import com.bradeno.android.activity.homePage.IndexDataStatistics;

/**
 * 类说明：查看所有接单情况的监听
 */
class ItemClickListener implements View.OnClickListener {


    final IndexStatisticsAdapter adapter;
    final DriverStatistics statistic;

    ItemClickListener(IndexStatisticsAdapter adapter,DriverStatistics statistic){
        this.adapter = adapter;
        this.statistic = statistic;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, IndexDataStatistics.class);
        intent.putExtra("startTime",statistic.getDateStart());
        intent.putExtra("endTime",statistic.getDateEnd());
        adapter.context.startActivity(intent);
    }
}
