/*
 * Logs an analytics event with ConnectionMode's activity as context, then asks ConnectionMode to
 * swap its addresses unless CommonUtils' shared double-click check flags the tap.
 */
package com.bradeno.android.dialog;

import android.view.View;

import com.bradeno.common.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler that logs the analytics event and then asks ConnectionMode to exchange addresses.
 */
class ExchangeAddressClickListener implements View.OnClickListener {
    final ConnectionMode connectionMode;

    ExchangeAddressClickListener(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.connectionMode.getActivity(), "A010308");
        // The event is logged on every tap, but the exchange runs only when CommonUtils does not
        // flag the tap as a double click.
        if (!CommonUtils.isDoubleClick()) {
            this.connectionMode.exchangeAddress();
        }
    }
}
