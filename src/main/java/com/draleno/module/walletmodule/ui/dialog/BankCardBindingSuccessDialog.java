/*
 * Shows a centred, non-cancelable dialog with a given message. Its tvSetUp button closes the
 * dialog and ends the host activity with result code 1. The class extends BaseDialog but builds a
 * second inner BaseDialog through BaseDialogBuilder, and show() displays that inner one, so all
 * visible behaviour lives in the dialog field.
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

public class BankCardBindingSuccessDialog extends BaseDialog {


    Activity activity;
    private View contentView;
    BaseDialog dialog;

    public BankCardBindingSuccessDialog(Activity activity, String content) {
        super(activity);
        this.activity = activity;
        this.contentView = LayoutInflater.from(activity).inflate(WalletResources.LayoutIds.dialog_bank_card_binding_success, null);
        // The layout is inflated before the inner dialog is built, and bindContent runs afterwards
        // because its click handler needs the finished dialog field.
        dialog = new BaseDialogBuilder(activity).setGravity(Gravity.CENTER_HORIZONTAL).setCancelable(false)
                .setContentView(contentView).build(50);
        bindContent(contentView, content);
    }

    private void bindContent(View contentView, String content) {
        TextView tvContent = (TextView) contentView.findViewById(WalletResources.ViewIds.tvContent);
        tvContent.setText(content);
        TextView tvSetUp = (TextView) contentView.findViewById(WalletResources.ViewIds.tvSetUp);
        tvSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so its window is gone before the owning activity
                // finishes.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                // The starter of this activity receives resultCode 1 in onActivityResult, together
                // with an Intent whose "type" extra is 1.
                activity.setResult(1, intent);
                activity.finish();
            }
        });
    }

    @Override
    public void show() {
        dialog.show();
    }
}
