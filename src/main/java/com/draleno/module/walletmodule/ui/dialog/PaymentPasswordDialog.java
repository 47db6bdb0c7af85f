/*
 * Wraps a second BaseDialog built from the dialog_bind_bank_card layout. show opens that inner
 * dialog, and both buttons dismiss it. The outer object holds only the activity and the built
 * dialog.
 */
package com.draleno.module.walletmodule.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;

/**
 * Asks the driver, who has no payment password yet, to set one now (Setmobilepaymentpassword) or
 * to leave the screen.
 */
public class PaymentPasswordDialog extends BaseDialog {

    Activity activity;
    private View contentView;
    BaseDialog dialog;

    public PaymentPasswordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent; the builder's setContentView gives it its place.
        this.contentView = LayoutInflater.from(activity).inflate(WalletResources.LayoutIds.dialog_bind_bank_card, null);
        // Not cancelable, so back and outside taps do nothing; the driver must pick one of the two
        // buttons.
        dialog = new BaseDialogBuilder(activity).setGravity(Gravity.CENTER_HORIZONTAL).setCancelable(false)
                .setContentView(contentView).build(50);
        bindListeners(contentView);
    }

    private void bindListeners(View contentView) {
        TextView tvTemporarilyNotSet = (TextView) contentView.findViewById(WalletResources.ViewIds.tvTemporarilyNotSet);
        TextView tvSetUp = (TextView) contentView.findViewById(WalletResources.ViewIds.tvSetUp);
        tvTemporarilyNotSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining finishes the host activity too, so the screen that needed the password
                // closes.
                activity.finish();
                dialog.dismiss();
            }
        });

        tvSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Setmobilepaymentpassword with typeExtraKey set. The host stays open
                // beneath it.
                activity.startActivity(new Intent(activity, Setmobilepaymentpassword.class).putExtra(Setmobilepaymentpassword.typeExtraKey, 1));
                dialog.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Shows the inner dialog; the outer BaseDialog itself is never shown.
        dialog.show();
    }
}
