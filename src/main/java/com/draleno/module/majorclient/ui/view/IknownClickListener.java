/*
 * Click handler for the instruction popup's iknown label: a click dismisses the
 * MajorListInstructionPopup it was given.
 */
package com.draleno.module.majorclient.ui.view;

import android.view.View;

class IknownClickListener implements  View.OnClickListener{
    final MajorListInstructionPopup popup;

    IknownClickListener(MajorListInstructionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
