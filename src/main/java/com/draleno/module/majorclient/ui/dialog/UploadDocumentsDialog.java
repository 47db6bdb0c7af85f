/*
 * Upload-source dialog for a DocumentCameraActivity. It inflates its own content view, wires four
 * buttons to one shared listener, and hosts that view in a separate full-width, top-gravity
 * BaseDialog built in the constructor. show and hideDialog act on that inner dialog rather than on
 * this object's own BaseDialog. The listener reaches back through the package-visible activity
 * field to open the camera or the album.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.activity.DocumentCameraActivity;

public class UploadDocumentsDialog extends BaseDialog {

    private View contentView;
    private TextView photosButton;
    private TextView albumButton;
    private TextView cancelButton;
    private TextView backButton;
    private TextView titleText;

    /**
     * Package-visible so the click listener can call openCamera and openAlbum on it.
     */
    DocumentCameraActivity activity;
    private BaseDialog dialog;

    public UploadDocumentsDialog(DocumentCameraActivity activity) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_upload_img, null);
        initViews(contentView);
        dialog = new BaseDialogBuilder(activity)
                .setContentView(contentView)
                .setFullWidth()
                .setGravity(Gravity.TOP)
                .build();
    }


    private void initViews(View view) {
        photosButton = (TextView) view.findViewById(R.id.photosDocuments);
        albumButton = (TextView) view.findViewById(R.id.albumDocuments);
        cancelButton = (TextView) view.findViewById(R.id.cancelDocuments);
        backButton = (TextView) view.findViewById(R.id.tvBack);
        titleText = (TextView) view.findViewById(R.id.tvTitleText);
        photosButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    public void hideDialog() {
        dialog.dismiss();
    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * Field initializers run right after super(activity) and before the rest of the constructor
     * body, so this is already set when initViews attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new UploadDocumentsDialog$1(this);

    public void setTitleText(String title) {
        // A null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}
