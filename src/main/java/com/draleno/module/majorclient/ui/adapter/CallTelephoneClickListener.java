/*
 * Handles a tap on an order row's phone icon by reading the shipper's mobile number from the
 * order. A null or empty number shows a toast. Otherwise it opens the adapter's confirmation
 * dialog for that number and logs a call event.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midario.LogManager;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

import static com.draleno.module.common.StringUtils.nullToEmpty;

class CallTelephoneClickListener implements View.OnClickListener {
    final MajorOrderListAdapter adapter;
    final TradeOrderInfo2 order;

    CallTelephoneClickListener(MajorOrderListAdapter adapter, TradeOrderInfo2 order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(final View v) {
        // nullToEmpty lets the isEmpty check below treat null and "" alike.
        String phoneNumber = nullToEmpty(order.getFromMobileNumber());
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("该货主没有留下电话号码!");
        } else {
            MajorOrderListAdapter.callShowTelephoneDialog(adapter, phoneNumber);
            LogManager.logEvent("OPE", "TEL", 5, "大客户列表拨打电话");
        }
    }
}
