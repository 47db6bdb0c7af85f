/*
 * Order tab built on the shared fragment_order_total layout. Its default status label depends on
 * getOrderType(): one label for type 1, another for any other value. initJoinPoints just returns a
 * new instance.
 */
package com.draleno.module.majorclient.ui.fragment;

import android.app.Fragment;

import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;

public class OrderTabFragmentC extends OrderBaseFragment {

    public static Fragment initJoinPoints() {
        return new OrderTabFragmentC();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_total;
    }

    @Override
    public String getDefaultStatus() {
        if (getOrderType() == 1) {
            return "待装货";
        } else {
            return "运输中";
        }
    }
}
