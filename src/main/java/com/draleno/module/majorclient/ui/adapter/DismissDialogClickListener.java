/*
 * Click handler that dismisses the dialog passed in at construction when the attached view is
 * tapped.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final InternalOrderAdapter adapter;
    final Dialog dialog;

    DismissDialogClickListener(InternalOrderAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent or recorded before closing.
        dialog.dismiss();
    }

}
