/*
 * Handles the submit tap of the location dialog. It checks location permission against the
 * adapter's fragment activity, then hands the order number, driver name and remark to the adapter
 * and closes the dialog.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.draleno.module.locationAndMap.permission.PermissionDialogs;

/**
 * 提交当前位置
 */
class LocationSubmitClickListener implements View.OnClickListener {
    final InternalOrderAdapter adapter;
    final String orderNumber;
    final String driverName;
    final String remark;
    final Dialog dialog;

    LocationSubmitClickListener(InternalOrderAdapter adapter, String orderNumber, String driverName, String remark, Dialog dialog) {
        this.adapter = adapter;
        this.orderNumber = orderNumber;
        this.driverName = driverName;
        this.remark = remark;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Without permission it requests it and returns, leaving the dialog open so the user can
        // tap submit again.
        if (PermissionDialogs.isLocationPermissionDenied((Context) adapter.fragment.getActivity())) {
            PermissionDialogs.requestLocationPermission(adapter.fragment.getActivity());
            return;
        }
        // The third argument is always an empty string, and the dialog closes only after the
        // action has been dispatched.
        adapter.dispatchOrderAction(orderNumber, driverName, "", remark);
        dialog.dismiss();
    }

}
