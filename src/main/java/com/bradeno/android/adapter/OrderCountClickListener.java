/*
 * Handles clicks on a row's explain icon by opening a new OrderCountDialog on the adapter's
 * context each time.
 */
package com.bradeno.android.adapter;

import android.view.View;

import com.bradeno.android.dialog.OrderCountDialog;

class OrderCountClickListener implements View.OnClickListener {

    final OrderCountAdapter adapter;

    OrderCountClickListener(OrderCountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new OrderCountDialog(adapter.context).show();
    }
}
