/*
 * Presents a three-option chooser that hands the image choice back to a hosting Fragment. One
 * option starts CapturePhotoActivity, another starts PhotoAlbumActivity, and the third only closes
 * the chooser. The constructor inflates the layout, wires click listeners in bindViews, then wraps
 * the same view in a separately built BaseDialog, which is the window actually shown and
 * dismissed. Results reach the fragment's onActivityResult with request code 11 for capture or
 * 3021 for the album, so the fragment must handle those codes.
 */
package com.bradeno.android.dialog;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.photoGraph.CapturePhotoActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 选择上传图片方式的Dialog
 */
public class UpImgSelectOptionDialog extends BaseDialog {
    private static Logger logger = LoggerFactory.getLogger("LoadingAndUnloadingDialog");

    /**
     * Inner dialog built from dialogView; show() and dismissDialog() act on it rather than on this
     * instance.
     */
    private BaseDialog dialog;
    private View dialogView;
    Fragment fragment;
    public LinearLayout photoUploadLayout;
    public LinearLayout albumSelectionLayout;
    public LinearLayout cancelLayout;


    public UpImgSelectOptionDialog(Fragment fragment) {

        super(fragment.getActivity());
        this.fragment = fragment;
        dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_loading_unloading, null);
        // Listeners are bound on the view before it is handed to the builder.
        bindViews(dialogView);

        dialog = new BaseDialog.BaseDialogBuilder(this.fragment.getActivity())
                .setView(dialogView)
                .create();

    }

    private void bindViews(View view) {
        // If any id is missing from the layout, the cast or setOnClickListener throws, the stack
        // trace is printed, and the remaining listeners stay unset.
        try {
            photoUploadLayout = (LinearLayout) view.findViewById(R.id.photoUpload);
            albumSelectionLayout = (LinearLayout) view.findViewById(R.id.albumSelection);
            cancelLayout = (LinearLayout) view.findViewById(R.id.canl);
            photoUploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null) {
                        Intent intent = new Intent(fragment.getActivity(), CapturePhotoActivity.class);
                        fragment.startActivityForResult(intent, 11);
                        // Unlike the album branch, a failure to start the activity is not caught
                        // here, so dismissDialog only runs after a successful start.
                        dismissDialog();
                    }
                }
            });
            albumSelectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null) {
                        try {
                            Intent intent = new Intent(fragment.getActivity(), PhotoAlbumActivity.class);
                            fragment.startActivityForResult(intent, 3021);
                        } catch (ActivityNotFoundException exception) {
                            ToastUtils.showToast("图库中找不到照片");
                        }

                        // Runs whether or not the album activity started, so the toast case also
                        // closes the chooser.
                        dismissDialog();
                    }
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // A failing dismiss is logged at warn level rather than propagated to the click
            // handler.
            logger.warn("mDialog.dismiss()", e);
        }
    }

    @Override
    public void show() {
        dialog.show();
    }

}
