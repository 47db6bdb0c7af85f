/*
 * Opens the order details screen for one trade number. An empty or null number only shows a toast.
 * Otherwise an intent carrying the number is started with an animation from the adapter's fragment
 * activity.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.draleno.module.majorclient.model.util.EnterpriseLoginNavigator;
import com.draleno.module.majorclient.ui.activity.NeiBuDetailsActivity;
import com.draleno.module.majorclientSupport.ToastUtils;

/**
 *  点击查看订单详情
 */
class OpenDetailsClickListener implements View.OnClickListener {
    final InternalOrderAdapter adapter;
    final String tradeNumber;

    OpenDetailsClickListener(InternalOrderAdapter adapter, String tradeNumber) {
        this.adapter = adapter;
        this.tradeNumber = tradeNumber;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the details activity.
        if (TextUtils.isEmpty(tradeNumber)) {
            ToastUtils.showToast("没有获取订单编号");
            return;
        }

        Intent intent = new Intent(adapter.fragment.getActivity(), NeiBuDetailsActivity.class);
        // The number is stored under the details activity's own key constant so that both sides
        // use the same extra name.
        intent.putExtra(NeiBuDetailsActivity.tradeNumberKey, tradeNumber);
        EnterpriseLoginNavigator.startWithAnimation(adapter.fragment.getActivity(), intent);
    }

}
