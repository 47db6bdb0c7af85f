/*
 * Shows a non-cancelable notice after a payment password change and, when its set-up button is
 * tapped, closes the password screens behind it. If the host is Changepassword, only the host
 * finishes. Otherwise every Setmobilepaymentpassword and PaymentSecurity instance that
 * ActivityTracker reports is finished, and the host last. A key listener on the inner dialog also
 * ties the back key to closing the host.
 */
package com.draleno.module.walletmodule.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.draleno.module.walletmodule.WalletResources;
import com.bradeno.android.activity.payment.Changepassword;
import com.draleno.module.walletmodule.ui.activity.PaymentSecurity;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;

import java.util.Set;

public class PasswordResetDialog extends BaseDialog {


    Activity activity;
    private View contentView;
    BaseDialog dialog;

    /**
     * The parameter is final because the anonymous key listener captures it; inside the listener,
     * activity refers to this parameter, not the field.
     */
    public PasswordResetDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(WalletResources.LayoutIds.dialog_password_reset, null);
        dialog = new BaseDialogBuilder(activity).setGravity(Gravity.CENTER_HORIZONTAL).setCancelable(false)
                .setContentView(contentView).build(50);
        // Releasing back ends the underlying activity; other keys are ignored. Returning false
        // lets the dialog still handle the key.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // 搜索键被拦截，返回键直接关闭当前界面
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    activity.finish();
                }
                return false;
            }
        });
        bindListeners(contentView);
    }

    private void bindListeners(View contentView) {
        TextView tvSetUp = (TextView) contentView.findViewById(WalletResources.ViewIds.tvSetUp);

        tvSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When the host is Changepassword, only that screen is closed and the tracker is
                // not consulted.
                if(activity instanceof Changepassword){
                    activity.finish();
                } else {
                    // Every tracked Setmobilepaymentpassword instance is finished, not just the
                    // newest one.
                    Set<Activity> activitiesSetPass = ActivityTracker.getInstance().getActivitiesByClass(Setmobilepaymentpassword.class);
                    for (Activity setPassActivity : activitiesSetPass) {
                        setPassActivity.finish();
                    }
                    // PaymentSecurity screens are closed after the password-setting screens and
                    // before the host.
                    Set<Activity> activities = ActivityTracker.getInstance().getActivitiesByClass(PaymentSecurity.class);
                    for (Activity securityActivity : activities) {
                        securityActivity.finish();
                    }
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }

}
