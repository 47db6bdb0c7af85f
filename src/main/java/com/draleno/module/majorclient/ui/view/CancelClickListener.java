/*
 * Click handler for the cancel button of DialPopupWindow: a click calls the window's dismiss,
 * which plays the slide-out animation before closing.
 */
package com.draleno.module.majorclient.ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DialPopupWindow dialPopupWindow;

    CancelClickListener(DialPopupWindow dialPopupWindow) {
        this.dialPopupWindow = dialPopupWindow;
    }

    @Override
    public void onClick(View v) {
        dialPopupWindow.dismiss();
    }
}
