/*
 * Cancel handler for a dialog shown over ConnectionMode's activity. It logs an analytics event
 * with that activity as context, unchecks the given CheckBox and dismisses the dialog, in that
 * order.
 */
package com.bradeno.android.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;

/**
 * Dismiss handler: unchecks the given CheckBox before closing the dialog, so the box never stays
 * checked after this button closes it.
 */
class BoundCityCancelClickListener implements View.OnClickListener {
    final ConnectionMode connectionMode;
    final CheckBox checkBox;
    final Dialog dialog;

    BoundCityCancelClickListener(ConnectionMode connectionMode, CheckBox checkBox, Dialog dialog) {
        this.connectionMode = connectionMode;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Logged before the state change, so the event fires even if unchecking or dismissing
        // fails.
        MobclickAgent.onEvent(this.connectionMode.getActivity(), "A010306");
        // Unchecking runs while the dialog is still showing, so any change listener on the box
        // fires before the dismiss.
        this.checkBox.setChecked(false);
        this.dialog.dismiss();
    }
}
