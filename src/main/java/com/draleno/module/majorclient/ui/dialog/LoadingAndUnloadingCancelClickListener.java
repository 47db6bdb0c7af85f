/*
 * Cancel handler for LoadingAndUnloadingDialog: a click only calls closeDialog on the dialog
 * passed to the constructor, with no join point or repeat-click check.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.view.View;

class LoadingAndUnloadingCancelClickListener implements View.OnClickListener {
        final LoadingAndUnloadingDialog dialog;
        LoadingAndUnloadingCancelClickListener(LoadingAndUnloadingDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog; no photo source is opened and no result is reported.
            dialog.closeDialog();
        }
}
