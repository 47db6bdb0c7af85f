/*
 * Shows a one-button message dialog whose button dismisses it and then tells the screen that
 * opened it. The screen counts as the listener only if the dialog's context implements
 * DialogListener. Every callback has an empty default, so the button calls all five in a fixed
 * order and only the ones the screen overrides do anything.
 */
package com.draleno.module.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A message with one button. The screen that opens it is its listener: the button closes the
 * dialog and calls the screen back under whichever of the listener's names it implements.
 */
public class ConfirmDialog extends AlertDialog {

    /** The screens name the callback differently; each implements the one it needs. */
    public interface DialogListener {
        default void onConfirm() {
        }

        default void closeActivity() {
        }

        default void handleDialogResult() {
        }

        default void onScanDialogClosed() {
        }

        default void goBack() {
        }
    }

    public interface ConfirmDialogListener extends DialogListener {
    }

    public ConfirmDialog(Context context, String message, String buttonText, String title) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        // A context that does not implement DialogListener leaves listener null, and the button
        // then only closes the dialog.
        final DialogListener listener = context instanceof DialogListener ? (DialogListener) context : null;
        setButton(BUTTON_POSITIVE, buttonText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first means a callback that finishes the screen does so with the
                // dialog already closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                    listener.closeActivity();
                    listener.handleDialogResult();
                    listener.onScanDialogClosed();
                    listener.goBack();
                }
            }
        });
    }
}
