/*
 * Offers three choices for getting a photo: camera, album or cancel. The constructor inflates the
 * layout, initViews attaches PhotoUploadClickListener, AlbumClickListener and
 * LoadingAndUnloadingCancelClickListener to the three rows, and the view is wrapped in an inner
 * BaseDialog that show and closeDialog act on. The listeners use the package-visible activity
 * field and call closeDialog after acting.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclient.AppResources;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadingAndUnloadingDialog extends BaseDialog {
    private static Logger LOGGER = LoggerFactory.getLogger("LoadingAndUnloadingDialog");
    private View contentView;

    /**
     * Read directly by the click listeners, which skip their action while it is null.
     */
    Activity activity;

    public LoadingAndUnloadingDialog(Activity activity) {
        super(activity);
        LOGGER.info("开始打开拍照弹框");
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutResource.dialog_loading_unloading, null);
        initViews(contentView);
        // initViews runs before the inner dialog is built; an exception there is only logged, so
        // construction continues with whichever listeners were attached before it.
        mDialog = new BaseDialogBuilder(this.activity).setView(contentView).build();
    }

    public LinearLayout photoUploadView;
    public LinearLayout albumSelectionView;
    public LinearLayout cancelView;

    private void initViews(View v){
        try {
            photoUploadView = (LinearLayout) v.findViewById(AppResources.IdResource.photoUpload);
            albumSelectionView = (LinearLayout) v.findViewById(AppResources.IdResource.albumSelection);

            cancelView = (LinearLayout) v.findViewById(AppResources.IdResource.canl);

            photoUploadView.setOnClickListener(new PhotoUploadClickListener(this));
            albumSelectionView.setOnClickListener(new AlbumClickListener(this));
            cancelView.setOnClickListener(new LoadingAndUnloadingCancelClickListener(this));
        } catch (Exception e) {
            LOGGER.warn("initView()", e);
        }
    }

    private BaseDialog mDialog;

    /**
     * Errors from dismiss are logged, not thrown, so the listeners can call this after starting
     * the camera or album.
     */
    public void closeDialog() {
        try {
            mDialog.dismiss();
        } catch (Exception e) {
            LOGGER.warn("mDialog.dismiss()", e);
        }
    }

    @Override
    public void show() {
        mDialog.show();
    }
}
