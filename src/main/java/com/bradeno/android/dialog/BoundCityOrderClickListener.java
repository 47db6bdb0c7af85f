/*
 * After logging an analytics event, routes a tap by the value of RealNameUtil.getAuthState(). Each
 * of the values 0 to 3 shows its own prompt dialog over ConnectionMode's activity. Any other value
 * starts ServiceHomeActivity through AppUtil2 and cancels ConnectionMode. Every branch ends by
 * dismissing the dialog passed to the constructor.
 */
package com.bradeno.android.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.draleno.module.majorclient.ui.dialog.ShareSuccessDialog;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.RealNameUtil;
import com.umeng.analytics.MobclickAgent;

class BoundCityOrderClickListener implements View.OnClickListener {
    final ConnectionMode connectionMode;
    final Dialog dialog;

    BoundCityOrderClickListener(ConnectionMode connectionMode, Dialog dialog) {
        this.connectionMode = connectionMode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the auth state is read, so it counts taps whatever the
        // outcome.
        MobclickAgent.onEvent(this.connectionMode.getActivity(), "A010307");
        // Every branch dismisses the passed dialog; only the fallback branch also cancels
        // ConnectionMode after starting ServiceHomeActivity.
        int nextActionAfterNamed = RealNameUtil.getAuthState();
        // States 0 to 3 each open a prompt dialog instead of navigating; any other value,
        // including negatives, falls through to the service home screen.
        if (nextActionAfterNamed == 0) {
            // States 0 and 3 use the same dialog class and differ only in the title string passed
            // to it.
            new PublicAuditShellsImgDialog(this.connectionMode.getActivity(), "三证认证").show();
            this.dialog.dismiss();
        } else if (1 == nextActionAfterNamed) {
            ShareSuccessDialog successDialog = new ShareSuccessDialog(this.connectionMode.getActivity(), "上班查询");
            successDialog.show();
            this.dialog.dismiss();
        } else if (2 == nextActionAfterNamed) {
            GoldDriverDialog goldDialog = new GoldDriverDialog(this.connectionMode.getActivity(), "实名认证已过期", "请进入实名认证页面重传证件", "实名认证");
            goldDialog.show();
            this.dialog.dismiss();
        } else if (3 == nextActionAfterNamed) {
            new PublicAuditShellsImgDialog(this.connectionMode.getActivity(), "金牌认证").show();
            this.dialog.dismiss();
        } else {
            // The activity is started with ConnectionMode's activity as context; ConnectionMode is
            // cancelled only after that call returns, and the passed dialog is dismissed last.
            Intent intent = new Intent(this.connectionMode.getActivity(), ServiceHomeActivity.class);
            AppUtil2.startActivity(this.connectionMode.getActivity(), intent);
            this.connectionMode.cancel();
            this.dialog.dismiss();
        }
    }
}
