/*
 * Adds two dialog builders on top of DialogUtils. One forwards to the inherited gravity dialog,
 * and the other builds a one-button AlertDialog that closes itself and then tells an optional
 * callback.
 */
package com.draleno.module.majorclientSupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.bradeno.android.dialog.DialogUtils;

/** Dialogs around a content view: com.bradeno.android.dialog.DialogUtils under its newer name. */
public class DialogHelper extends DialogUtils {

    /** Told when the message dialog's button closes it. */
    public interface DialogCallback {
        void dialogOverAction();
    }

    /**
     * Passes all four arguments unchanged to the inherited createDialogWithGravity.
     */
    public static Dialog createDialogWithMarginAndGravity(Activity activity, android.view.View view, int dpMarginLR, int gravity) {
        return createDialogWithGravity(activity, view, dpMarginLR, gravity);
    }

    public static Dialog createMessageDialog(Activity activity, String title, String message, String buttonText,
                                             final DialogCallback callback) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissal comes before the callback, so the callback runs with the
                        // dialog already closed, and a null callback only closes it. The dialog is
                        // returned without being shown.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.dialogOverAction();
                        }
                    }
                }).create();
    }
}
