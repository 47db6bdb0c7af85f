/*
 * Opens the detail screen for one income row when its info view is tapped, choosing the screen by
 * the order's type. "整车" orders open ExpectedRevenue with a title flag, an optional service-fee
 * flag and amount, and the trade number. "零担" orders open LessOrderDetailActivity with the trade
 * number. Any other or empty type does nothing.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo;
import com.bradeno.android.activity.findGoods.ExpectedRevenue;
import com.bradeno.android.activity.order.LessOrderDetailActivity;
import com.bradeno.common.util.AppUtil2;

class IncomeItemClickListener implements View.OnClickListener {
	final IncomeStatementAdapter adapter;
	final TradeOrderInfo order;
	final String status;

	IncomeItemClickListener(IncomeStatementAdapter adapter, TradeOrderInfo order, String status) {
		this.adapter = adapter;
		this.order = order;
		this.status = status;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(order.getOrderType())) {
			if (order.getOrderType().equals("整车")) {
				Intent intent = new Intent(adapter.activity, ExpectedRevenue.class);
				// The adapter passes the status through StringUtils.nullToEmpty, so this equals
				// call sees a string rather than null; "已结算" gives tiltleType 1 and every other
				// status gives 0.
				if (status.equals("已结算"))
					intent.putExtra("tiltleType", 1);
				else
					intent.putExtra("tiltleType", 0);
				// The amount is only sent for service-fee items, and only alongside the itemType
				// flag.
				if (!TextUtils.isEmpty(order.getItemType()) && "服务费".equals(order.getItemType())) {
					intent.putExtra("itemType", true);
					intent.putExtra("OrderAmount", order.getAmount());
				}
				intent.putExtra("tradeNumber", order.getTradeNumber());
				adapter.activity.startActivity(intent);
			} else if (order.getOrderType().equals("零担")) {
				Intent intent = new Intent(adapter.activity, LessOrderDetailActivity.class);
				intent.putExtra("ORDERID", order.getTradeNumber());
				AppUtil2.startActivity(adapter.activity, intent);
			}
		}
	}
}
