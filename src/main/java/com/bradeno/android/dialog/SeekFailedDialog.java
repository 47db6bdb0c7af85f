/*
 * Shows a top-anchored popup after a failed location attempt from a FirstPageFragment. It offers
 * three exits, and each one first stops the fragment's locationTask through stopLocation. The left
 * button resets the fragment's location widgets, clears AppConstants.NO_SELECTION and opens
 * WebPageDisplayActivity for a result. The right button resets the same widgets and calls
 * startLocating(true), and the close image only stops the task. The class extends BaseDialog but
 * displays a second BaseDialog that it builds itself, and show and cancel forward to that inner
 * one.
 */
package com.bradeno.android.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.utils.H5Url;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;
import com.bradeno.android.activity.homePage.FirstPageFragment;

// 定位失败弹窗
public class SeekFailedDialog extends BaseDialog {
    private View dialogView;
    /**
     * The dialog actually put on screen; it is built non-cancelable, so it closes through the
     * cancel() calls in the listeners.
     */
    private BaseDialog dialog;

    /**
     * The fragment's activity serves as the context for super, the inflater and the builder, so
     * the fragment must be attached when this runs.
     */
    public SeekFailedDialog(final FirstPageFragment fragment) {
        super(fragment.getActivity());
        // 1.初始化Dialog
        dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_seek_failed, null);
        dialog = new BaseDialog.BaseDialogBuilder(fragment.getActivity())
                .setView(dialogView)
                .setGravity(Gravity.TOP)
                .setCancelable(false)
                .create(80);
        // 2.绑定Dialog各组件
        bindListeners(dialogView, fragment);

    }

    private void bindListeners(View view, final FirstPageFragment fragment) {
        Button locationFailedInputSiteButton = (Button) view.findViewById(R.id.btnLeft);
        Button locationFailedRetryButton = (Button) view.findViewById(R.id.btnRight);
        ImageView imgBtnLocationFailedCancel = (ImageView) view.findViewById(R.id.imgClose);

        locationFailedInputSiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopLocation(fragment);
                // The reset runs only when locationUpdateImage exists; locationCityText is used
                // without its own null check.
                if (fragment.locationUpdateImage != null) {
                    fragment.locationReady = true;
                    fragment.locationUpdateImage.clearAnimation();
                    fragment.locationCityText.setText("请更新当前位置");
                }
                AppConstants.NO_SELECTION = 0;
                Intent webPageIntent = new Intent(fragment.getActivity(), WebPageDisplayActivity.class);
                webPageIntent.putExtra("webViewType", H5Url.lbsmaphandbook);
                // Started from the fragment with request code 1, so the result returns to the
                // fragment rather than to its activity.
                fragment.startActivityForResult(webPageIntent, 1);
                cancel();
            }
        });
        locationFailedRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopLocation(fragment);
                if (fragment.locationUpdateImage != null) {
                    fragment.locationReady = true;
                    fragment.locationUpdateImage.clearAnimation();
                    fragment.locationCityText.setText("请更新当前位置");
                }
                fragment.startLocating(true);
                cancel();
            }
        });
        imgBtnLocationFailedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing stops the task but leaves locationReady, the animation and the city text
                // as they were.
                stopLocation(fragment);
                cancel();
            }
        });
    }

    final void stopLocation(FirstPageFragment fragment) {
        // Setting the field to null after stop makes a repeated call a no-op.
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
