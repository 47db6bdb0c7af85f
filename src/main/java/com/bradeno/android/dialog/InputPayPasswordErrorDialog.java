/*
 * Tells the user a payment password was wrong and offers two choices: reset it in
 * Setmobilepaymentpassword or close the dialog and try again. The constructor inflates the layout,
 * builds a centred inner BaseDialog, and finds the two views before binding their listeners. show
 * and cancel act on the inner dialog.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.walletmodule.ui.activity.Setmobilepaymentpassword;

public class InputPayPasswordErrorDialog extends BaseDialog {
    Context context;
    private BaseDialog dialog;
    private TextView forgetPasswordView;
    private TextView againView;

    public InputPayPasswordErrorDialog(Context theContext) {
        super(theContext);
        this.context = theContext;
        View dialogView = LayoutInflater.from(theContext).inflate(
                R.layout.dialog_input_error_password, null);
        dialog = new BaseDialogBuilder(theContext).setContentView(dialogView).setGravity(Gravity.CENTER)
                .create(50);
        // findViews must come before bindClickListeners, which uses the two view fields it
        // assigns.
        findViews(dialogView);
        bindClickListeners();
    }

    public void bindClickListeners() {
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, Setmobilepaymentpassword.class);
                context.startActivity(mIntent);
                // Starts the reset screen first, then dismisses through the overridden cancel.
                cancel();
            }
        });
        againView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button only closes this dialog; it does not reopen any password entry
                // itself.
                cancel();
            }
        });
    }

    public void findViews(View dialogView) {
        forgetPasswordView = (TextView) dialogView
                .findViewById(R.id.tv_input_password_error_forget);
        againView = (TextView) dialogView
                .findViewById(R.id.tv_input_password_error_again);
    }


    /**
     * Dismisses the dialog.
     */
    @Override
    public void cancel() {
        // Forwards to the inner dialog, matching the show override below.
        dialog.dismiss();
    }

    /**
     * Shows the dialog.
     */
    @Override
    public void show() {
        dialog.show();
    }

}
