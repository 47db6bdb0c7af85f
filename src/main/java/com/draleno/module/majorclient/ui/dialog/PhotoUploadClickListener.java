/*
 * Handles a tap on the camera row of LoadingAndUnloadingDialog: when the dialog holds an activity,
 * it opens the camera through PhotoPicker and then dismisses the dialog.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.view.View;

import com.draleno.module.majorclient.model.util.PhotoPicker;

class PhotoUploadClickListener implements View.OnClickListener {
    final LoadingAndUnloadingDialog dialog;
    PhotoUploadClickListener(LoadingAndUnloadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null activity the tap does nothing and the dialog stays open.
        if (dialog.activity != null){
            PhotoPicker.openCamera(dialog.activity);
            dialog.closeDialog();    //关闭
        }
    }
}
