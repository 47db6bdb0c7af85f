/*
 * Handles a tap on the album row of LoadingAndUnloadingDialog: when the dialog holds an activity,
 * it opens the photo album through PhotoPicker and then dismisses the dialog.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.view.View;

import com.draleno.module.majorclient.model.util.PhotoPicker;

class AlbumClickListener implements View.OnClickListener{
    final LoadingAndUnloadingDialog dialog;
    AlbumClickListener(LoadingAndUnloadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null activity makes the tap do nothing, and the dialog stays open.
        if (dialog.activity != null){
            PhotoPicker.openAlbum(dialog.activity);
            dialog.closeDialog();    //关闭
        }
    }
}
