/*
 * Shows a two-button notice whose right button dismisses it and then asks the opening screen for
 * its photo dialog. The screen is reached only when the dialog's context implements Listener;
 * otherwise both buttons just close the dialog.
 */
package com.draleno.module.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A notice with two buttons: the left one closes it, the right one closes it and asks the screen
 * that opened it (its Listener) for the photo dialog.
 */
public class TipDialog extends AlertDialog {

    public interface Listener {
        void showPhotoDialog();
    }

    public TipDialog(Context context, String title, String message, String leftText, String rightText) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        final Listener listener = context instanceof Listener ? (Listener) context : null;
        setButton(BUTTON_NEGATIVE, leftText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        setButton(BUTTON_POSITIVE, rightText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing before the callback keeps this notice from staying under the photo
                // dialog the screen opens.
                dialog.dismiss();
                if (listener != null) {
                    listener.showPhotoDialog();
                }
            }
        });
    }
}
