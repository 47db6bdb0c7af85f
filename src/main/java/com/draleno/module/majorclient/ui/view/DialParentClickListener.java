/*
 * Click handler for the popup's dialParent view: a click goes through the overridden dismiss, so
 * the slide-out animation still runs.
 */
package com.draleno.module.majorclient.ui.view;

import android.view.View;

class DialParentClickListener implements View.OnClickListener {
    DialParentClickListener(DialPopupWindow dialPopupWindow) {
        this.dialPopupWindow = dialPopupWindow;
    }

    @Override
    public void onClick(View v) {
        dialPopupWindow.dismiss();
    }

    final DialPopupWindow dialPopupWindow;
}
