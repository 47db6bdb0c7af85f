/*
 * Shows a centered, non-cancelable popup with a single button for a failed location attempt from a
 * FirstPageFragment. The button stops and clears the fragment's locationTask and resets its
 * location widgets when locationUpdateImage exists. It then calls startLocating(false) and
 * dismisses the inner BaseDialog, which is the one that show and cancel forward to.
 */
package com.bradeno.android.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.homePage.FirstPageFragment;

public class SeekNewFailedDialog extends BaseDialog {
    /**
     * Inner dialog built from dialog_seek_new_failed; this, not the BaseDialog instance itself, is
     * what appears on screen.
     */
    private BaseDialog dialog;
    private View dialogView;

    public SeekNewFailedDialog(final FirstPageFragment fragment) {
        super(fragment.getActivity());
        // 1.初始化Dialog
        dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_seek_new_failed, null);
        dialog = new BaseDialog.BaseDialogBuilder(fragment.getActivity())
                .setView(dialogView)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create(80);
        // 2.绑定Dialog各组件
        bindListener(dialogView, fragment);

    }

    private void bindListener(View view, final FirstPageFragment fragment) {
        final Button btnLocationFailed = (Button) view.findViewById(R.id.btnLocationFailed);

        btnLocationFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopLocation(fragment);
                if (fragment.locationUpdateImage != null) {
                    fragment.locationReady = true;
                    fragment.locationUpdateImage.clearAnimation();
                    fragment.locationCityText.setText("请更新当前位置");
                }
                // Passes false where SeekFailedDialog's retry passes true; the task was cleared
                // just before, so startLocating is reached with locationTask null.
                fragment.startLocating(false);
                cancel();
            }
        });
    }

    /**
     * Stops the running task and nulls the field so later calls find nothing to stop.
     */
    final void stopLocation(FirstPageFragment fragment) {
        if (fragment != null && fragment.locationTask != null) {
            fragment.locationTask.stop();
            fragment.locationTask = null;
        }
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void show() {
        dialog.show();
    }
}
