/*
 * Shows a cancelable connection-failure popup for an order fragment; its confirm text dismisses
 * the popup and reloads the fragment's list.
 */
package com.bradeno.android.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.order.OrderFragment;
import com.draleno.module.majorclientSupport.DialogHelper;

public class BigCustomerPopups {

    public static void showConnectionFailure(OrderFragment fragment) {
        View root = LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.connection_failure, null);
        TextView tvDetermine = (TextView) root.findViewById(R.id.tvDetermine);
        // DialogHelper may return null; in that case nothing is shown and no listener is attached.
        Dialog dlg = DialogHelper.createDialog(fragment.getActivity(), root);
        if (dlg != null) {
            dlg.setCancelable(true);
            // The listener gets the dialog so it can dismiss it before reloading.
            tvDetermine.setOnClickListener(new BigCustomerPopupsConfirmListener(dlg, fragment));
            dlg.show();
        }
    }
}
