/*
 * Asks the user to grant the app's permissions in a full-width dialog that cannot be cancelled by
 * back press or outside touch. Confirm hands off to the permission helper and leaves the dialog
 * open, so the caller must dismiss it; cancel closes the dialog, shows a toast and finishes the
 * owning activity.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.res.ResourceIds;

public class PermissionDialog {
    private final Dialog dialog;
    private PermissionHelper permissionHelper = new PermissionHelper();
    private Activity activity;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
        View dialogView = LayoutInflater.from(activity).inflate(ResourceIds.Layout.view_permission_confirm_view, null, false);
        dialogView.findViewById(ResourceIds.Id.dialog_cancel).setOnClickListener(cancelListener);
        dialogView.findViewById(ResourceIds.Id.dialog_confirm).setOnClickListener(confirmListener);
        dialog = DialogUtils.createFullWidthDialog(activity, dialogView);
        dialog.setCancelable(false);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show2() {
        // Guards against showing the same dialog twice when called repeatedly.
        if (!dialog.isShowing())
            dialog.show();
    }

    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            // The toast says all permissions must be enabled to use the app; v.getContext() is
            // used because the activity is finished right after.
            Toast.makeText(v.getContext(), "请您把所有的权限都打开，否则无法使用该APP", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    };

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is not dismissed here, so it remains visible while the system permission
            // request runs.
            permissionHelper.requestPermissions(activity);
        }
    };

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

}
