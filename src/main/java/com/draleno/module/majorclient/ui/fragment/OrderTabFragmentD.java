/*
 * Order tab built on the shared fragment_order_total layout, with one fixed default status
 * whatever the order type. initJoinPoints just returns a new instance.
 */
package com.draleno.module.majorclient.ui.fragment;

import android.app.Fragment;

import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.order.base.OrderBaseFragment;

public class OrderTabFragmentD extends OrderBaseFragment {

    public static Fragment initJoinPoints() {
        return new OrderTabFragmentD();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_total;
    }

    @Override
    public String getDefaultStatus() {
        return "待出车";
    }
}
