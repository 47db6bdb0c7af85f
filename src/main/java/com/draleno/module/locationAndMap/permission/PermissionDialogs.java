/*
 * Static helpers for location permission. One method asks for the permission and one tests whether
 * coarse location is denied. Two build small dialogs from the same bound_city_pop layout, each
 * with a confirm view, a cancel view and a message view. The settings dialog sends the user to the
 * app's details page. The relocate dialog shows a loading box and locks its button for a second,
 * and it is kept in the static locationDialog field until its cancel button clears it.
 */
package com.draleno.module.locationAndMap.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionManager;
import com.draleno.module.locationAndMap.R2;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

public class PermissionDialogs {

    /**
     * Holds the dialog built by the latest showRelocateDialog call, or null when none was built or
     * its cancel button has cleared it.
     */
    public static Dialog locationDialog;

    public static void requestLocationPermission(Activity context) {
        // Builds a PermissionManager request for the PermissionConstants.LOCATION group bound to
        // this activity and starts it; this method returns nothing about the result.
        PermissionManager.with(context).permission(PermissionConstants.LOCATION).request();
    }

    public static void showSettingsDialog(final Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R2.Layout.bound_city_pop, null);
        final TextView determine = (TextView) contentView.findViewById(R2.Id.tvDetermine);
        TextView cancle = (TextView) contentView.findViewById(R2.Id.tvCancle);
        TextView context = (TextView) contentView.findViewById(R2.Id.tvContext);
        determine.setText("设置权限");
        context.setText("该操作定位权限，麻烦您打开快运通的定位授权后再点击。");

        final Dialog dialog = DialogHelper.createDialog(activity, contentView);
        // DialogHelper.createDialog can give null; then no listeners are attached and nothing is
        // shown.
        if (dialog != null) {
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI points the details screen at this app's own entry, so the
                    // user lands on its app info page, where permissions can be changed.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public static boolean isLocationPermissionDenied(Context context) {
        // True only on API 23 and above when ACCESS_COARSE_LOCATION is denied; below API 23 the
        // short-circuit makes it always false, and fine location is not checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat
            .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED;
    }

    public static void showRelocateDialog(final Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R2.Layout.bound_city_pop, null);
        final TextView determine = (TextView) contentView.findViewById(R2.Id.tvDetermine);
        TextView cancle = (TextView) contentView.findViewById(R2.Id.tvCancle);
        TextView context = (TextView) contentView.findViewById(R2.Id.tvContext);
        determine.setText("重新定位");
        context.setText("系统获取您的定位坐标异常，将会影响您的平台奖励！");

        // The dialog is stored in the static field, and the cancel listener dismisses it and
        // clears the field afterwards.
        final Dialog dialog = DialogHelper.createDialog(activity, contentView);
        locationDialog = dialog;
        if (locationDialog != null) {
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingBoxDialog.show(activity);
                    // The clicked view is determine itself, so it is disabled here and re-enabled
                    // by the delayed task below; the dialog stays open.
                    view.setClickable(false);
                    determine.setText("1秒后重新定位");
                    // The no-argument Handler binds to the looper of the thread running onClick,
                    // so the reset runs on the UI thread 1000 ms later and undoes both the label
                    // and the lock.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (determine != null) {
                                determine.setText("重新定位");
                                determine.setClickable(true);
                            }
                        }
                    }, 1000);
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed and the static reference is cleared if it still
                    // holds this dialog, so the field never points at a dismissed dialog.
                    dialog.dismiss();
                    if (locationDialog == dialog) {
                        locationDialog = null;
                    }
                }
            });
            locationDialog.show();
        }
    }
}
