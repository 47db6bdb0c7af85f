/*
 * Click handler that places a call to the stored phone number through PhoneDialer, then closes its
 * dialog.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.view.View;

import com.draleno.module.majorclientSupport.PhoneDialer;

class NoPhoneNumberClickListener implements View.OnClickListener {
    final InternalOrderAdapter adapter;
    final String phone;
    final Dialog dialog;

    NoPhoneNumberClickListener(InternalOrderAdapter adapter, String phone, Dialog dialog) {
        this.adapter = adapter;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tip text says the shipper left no phone number; when it appears is decided by
        // PhoneDialer.
        PhoneDialer.callPhoneWithTip(adapter.fragment.getActivity(), phone, "该货主没有留下电话号码!");
        dialog.dismiss();
    }

}
