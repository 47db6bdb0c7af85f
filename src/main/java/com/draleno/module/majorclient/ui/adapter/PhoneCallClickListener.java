/*
 * On tap, passes the shipper phone number of one trade request to the adapter's static telephone
 * dialog helper.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.view.View;

import com.draleno.module.common.StringUtils;
import com.draleno.module.rpc.response.ehuodiapi.TradeRequest;

/**
 * 点击电话号码，把货主电话交给适配器处理
 */
class PhoneCallClickListener implements View.OnClickListener {
    final InternalOrderAdapter adapter;
    final TradeRequest tradeRequest;

    PhoneCallClickListener(InternalOrderAdapter adapter, TradeRequest tradeRequest) {
        this.adapter = adapter;
        this.tradeRequest = tradeRequest;
    }

    @Override
    public void onClick(View v) {
        // The phone is read from the trade request at click time, not at construction, and goes
        // through nullToEmpty before reaching the adapter.
        String phone = StringUtils.nullToEmpty(tradeRequest.getPhone());
        InternalOrderAdapter.callShowTelephoneDialog(adapter, phone);
    }

}
