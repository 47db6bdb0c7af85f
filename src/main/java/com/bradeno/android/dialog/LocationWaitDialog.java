/*
 * Bottom-anchored, non-cancelable waiting dialog for a FirstPageFragment, driven by a
 * LocationWaitAnimation countdown. When the countdown ends, onCountdownStop replaces the host's
 * settingsHelper with a new SeekFailedDialog and closes this dialog. Callers can end it early with
 * dismiss or stop, which cancel the countdown first.
 */
package com.bradeno.android.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.bradeno.android.activity.homePage.FirstPageFragment;
import com.bradeno.manager.ui.customUI.LocationWaitAnimation;

public class LocationWaitDialog implements LocationWaitAnimation.OnCountdownStopListener {

    private Dialog dialog;
    public LocationWaitAnimation countDownView;
    private FirstPageFragment activityHost;

    public LocationWaitDialog(FirstPageFragment activityHost, boolean animation) {
        super();
        this.activityHost = activityHost;
        View view = LayoutInflater.from(activityHost.getActivity()).inflate(R.layout.dialog_location, null);
        countDownView = (LocationWaitAnimation) view.findViewById(R.id.viewCountDown);
        // Makes this object the countdown's stop listener, so its end triggers onCountdownStop.
        countDownView.setCountdownStop(this);
        dialog = DialogHelper.createDialogWithMargin(activityHost.getActivity(), view, Gravity.BOTTOM);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onCountdownStop() {
        // The previous settingsHelper is dismissed and cleared before the SeekFailedDialog takes
        // its place.
        if (activityHost.settingsHelper != null) {
            activityHost.settingsHelper.dismiss();
            activityHost.settingsHelper = null;
        }
        activityHost.settingsHelper = new SeekFailedDialog(activityHost);
        activityHost.settingsHelper.show();
        dialog.dismiss();
    }

    public void show() {
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        try {
            // Cancelled before dismissing; an exception from either call is swallowed, and one
            // from cancel skips the dismiss.
            countDownView.cancel();
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void stop() {
        dismiss();
    }

    public boolean isShowing() {
        boolean showing = false;
        try {
            showing = dialog.isShowing();
        } catch (Exception e) {
        }
        return showing;
    }

}
