/*
 * Handles the right button of ShareSuccessDialog by status: "上班查询" opens a web page activity with
 * tutorial extras, "分享成功finish" finishes the host activity, and every status then closes the
 * dialog.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.draleno.module.common.utils.H5Url;
import com.draleno.module.launcher.ActivityStarter;

class RightButtonClickListener implements View.OnClickListener {
    final ShareSuccessDialog dialog;
    final String status;
    final Activity activity;
    RightButtonClickListener(ShareSuccessDialog dialog, String status, Activity activity) {
        this.dialog = dialog;
        this.status = status;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("上班查询".equals(status)) {
            // 入门教程
            Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
            intent.putExtra("webViewType", H5Url.collegeList);
            intent.putExtra("collectiontype", "入门教程");
            ActivityStarter.startActivity((Context) activity, intent);
        } else if ("分享成功finish".equals(status)) {
            activity.finish();
        }
        // Runs for every status, including ones that match neither branch, so this button always
        // closes the dialog.
        dialog.cancel();
    }
}
