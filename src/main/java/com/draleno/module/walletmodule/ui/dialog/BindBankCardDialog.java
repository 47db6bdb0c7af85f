/*
 * Prompts the user on the Me_wallet screen to bind a bank card, using a non-cancelable inner
 * BaseDialog that show() displays. "Temporarily not set" closes the wallet screen. "Set up" starts
 * Newbankcard for a result with request code 1, so the outcome comes back to Me_wallet's
 * onActivityResult. Both buttons also dismiss the inner dialog.
 */
package com.draleno.module.walletmodule.ui.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.walletmodule.WalletResources;
import com.draleno.module.walletmodule.ui.activity.Me_wallet;
import com.draleno.module.walletmodule.ui.activity.Newbankcard;

public class BindBankCardDialog extends BaseDialog {

    Me_wallet activity;
    private View contentView;
    BaseDialog dialog;

    /**
     * The host must be a Me_wallet, because the buttons finish it or start the card screen from
     * it.
     */
    public BindBankCardDialog(Me_wallet activity) {
        super(activity);
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(WalletResources.LayoutIds.dialog_bind_bank_card, null);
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
                // Here the activity is finished before the dialog is dismissed, the reverse of the
                // order used by the set-up button.
                activity.finish();
                dialog.dismiss();
            }
        });

        tvSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Newbankcard.class);
                // Request code 1 is what Me_wallet sees in onActivityResult when Newbankcard
                // returns.
                activity.startActivityForResult(intent,1);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }

}
