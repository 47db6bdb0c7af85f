/*
 * Bottom-anchored, non-cancelable dialog shown to a FirstPageFragment while a location is being
 * found, driven by a LocationNewWaitAnimation countdown view. When the countdown ends, the view
 * calls back onCountdownStop. That callback swaps the host's mapHelper for a new
 * SeekNewFailedDialog and closes this dialog. If showSuccess is called first, the waiting layout
 * is replaced by the result layout and a flip animation switches the icon and tip text. 600 ms
 * later the countdown is cancelled and the dialog dismissed.
 */
package com.bradeno.android.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerWinnerAcivity;
import com.bradeno.android.activity.homePage.FirstPageFragment;
import com.bradeno.manager.ui.customUI.LocationNewWaitAnimation;

public class LocationNewWaitDialog implements LocationNewWaitAnimation.OnCountdownStopListener {

    private Dialog dialog;
    /**
     * Public field; within this class it is cancelled only by the delayed task in showSuccess.
     */
    public LocationNewWaitAnimation countDownView;
    private FirstPageFragment activityHost;
    private RelativeLayout waitingLayout;
    private RelativeLayout waitedLayout;
    private ImageView successIcon;
    private TextView tipText;

    public LocationNewWaitDialog(FirstPageFragment activityHost, boolean animation) {
        super();
        this.activityHost = activityHost;
        View view = LayoutInflater.from(activityHost.getActivity()).inflate(R.layout.dialog_location, null);
        waitingLayout = (RelativeLayout) view.findViewById(R.id.rlLocationWaiting);
        waitedLayout = (RelativeLayout) view.findViewById(R.id.rlLocationWaited);
        successIcon = (ImageView) view.findViewById(R.id.imgLocationSuccess);
        tipText = (TextView) view.findViewById(R.id.tvLocationTip);
        countDownView = (LocationNewWaitAnimation) view.findViewById(R.id.viewCountDown);
        // Registers this object as the stop listener, so the end of the countdown lands in
        // onCountdownStop.
        countDownView.setCountdownStop(this);
        dialog = DialogHelper.createDialogWithMargin(activityHost.getActivity(), view, Gravity.BOTTOM);
        if (animation) {
            // Applied only when the caller asks for animation; otherwise the window keeps its
            // default animations.
            dialog.getWindow().setWindowAnimations(R.style.Location_Dialog_Out);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onCountdownStop() {
        // The existing mapHelper is dismissed and cleared first, so it does not stay open behind
        // the new SeekNewFailedDialog.
        if (activityHost.mapHelper != null) {
            activityHost.mapHelper.dismiss();
            activityHost.mapHelper = null;
        }
        activityHost.mapHelper = new SeekNewFailedDialog(activityHost);
        activityHost.mapHelper.show();
        dialog.dismiss();
    }

    public void showSuccess() {
        try {
            waitingLayout.setVisibility(View.GONE);
            waitedLayout.setVisibility(View.VISIBLE);
            playSuccessAnimation();
            // Posted through CarsTickerWinnerAcivity.uiHandler; the 600 ms delay keeps the success
            // layout on screen before the countdown is cancelled and the dialog closed.
            CarsTickerWinnerAcivity.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownView.cancel();
                    dialog.dismiss();
                }
            },600);
        } catch (Exception e) {
        }
    }

    private void playSuccessAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activityHost.getActivity(), R.anim.card_flip_left_out);
        set.setTarget(successIcon);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Icon and text change only when the flip animation ends, not when it starts.
                successIcon.setImageResource(R.drawable.location_success);
                tipText.setText("定位成功！");
            }
        });
        set.start();
    }

    public void show() {
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        boolean showing = false;
        try {
            // Stays false when dialog.isShowing throws, including when dialog is null.
            showing = dialog.isShowing();
        } catch (Exception e) {
        }
        return showing;
    }

}
