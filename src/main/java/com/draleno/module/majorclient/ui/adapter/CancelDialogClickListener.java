/*
 * Click handler that closes the dialog it was built with when the attached view is tapped.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭弹框
 */
class CancelDialogClickListener implements View.OnClickListener {
    final InternalOrderAdapter adapter;
    final Dialog dialog;

    CancelDialogClickListener(InternalOrderAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No order action is sent; the click only dismisses the dialog.
        dialog.dismiss();
    }

}
