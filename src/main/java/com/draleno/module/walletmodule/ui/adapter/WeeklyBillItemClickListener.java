/*
 * Click handler for one income record row that opens that record's order detail screen in a plugin
 * package, choosing the activity by the record's business type.
 */
package com.draleno.module.walletmodule.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.rpc.response.ehuodiapi.WeekIncome.DayIncome.IncomeRecord;

/**
 * 钱包近七天收益详单之列表项的点击监听器
 */
class WeeklyBillItemClickListener implements View.OnClickListener {
    final IncomeRecord bill;
    final String tradeNumber;
    final WeeklyBillAdapter adapter;

    WeeklyBillItemClickListener(WeeklyBillAdapter adapter, IncomeRecord bill, String tradeNumber) {
        this.adapter = adapter;
        this.bill = bill;
        this.tradeNumber = tradeNumber;
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        //对"整车"的处理
        if ("整车".equals(bill.getBusinessType())) {
            intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.order.OrderQuantity_");
            intent.putExtra("tradeNumber", tradeNumber);
        } else if ("零担".equals(bill.getBusinessType())) {
            intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.order.LessOrderDetailActivity");
            intent.putExtra("ORDERID", tradeNumber);
        } else if ("大客户".equals(bill.getBusinessType())) {
            intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_");
            intent.putExtra("tradeNumber", tradeNumber);
        } else if ("班车".equals(bill.getBusinessType())) {
            intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_");
            intent.putExtra("tradeKey", tradeNumber);
        }
        // For any other business type no intent is built, and null is passed here along with the
        // adapter's context.
        ActivityStarter.startActivity(adapter.context, intent);
    }

}
