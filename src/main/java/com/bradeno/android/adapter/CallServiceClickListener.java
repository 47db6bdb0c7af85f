/*
 * Handles a tap on any privilege row that matches none of the three known mark names. It dials a
 * fixed number from the owning fragment's activity, and it prints any SecurityException instead of
 * letting it propagate.
 */
package com.bradeno.android.adapter;

import android.view.View;

import com.draleno.module.majorclientSupport.PhoneDialer;

class CallServiceClickListener implements View.OnClickListener {
    final PopupPrivilegeLabelAdapter adapter;

    CallServiceClickListener(PopupPrivilegeLabelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            PhoneDialer.callPhone(adapter.owner.getActivity(), "4000000000");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

}
