/*
 * Click handler that dismisses the dialog held by the given OrderManager and then sets that field
 * to null, so OrderManager no longer holds it.
 */
package com.draleno.module.majorclient.model.api;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{

    final OrderManager orderApi;

    DismissDialogClickListener(OrderManager orderApi){
        this.orderApi = orderApi;
    }

    @Override
    public void onClick(View view) {
        orderApi.dialog.dismiss();
        orderApi.dialog = null;
    }
}
