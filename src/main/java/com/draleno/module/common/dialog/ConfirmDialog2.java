/*
 * Shows a two-button question where one button only dismisses and the other dismisses and then
 * calls back the screen that opened it. The screen is the listener only if its context implements
 * ConfirmDialogListener. Every callback has an empty default, so the action button calls all of
 * them in a fixed order and only the overridden ones act.
 */
package com.draleno.module.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A question with two buttons. The one button only closes the dialog; the other (the right one,
 * or the left one when the dialog is made with actionOnLeft) closes it and calls the screen that
 * opened it back, under whichever of the listener's names the screen implements.
 */
public class ConfirmDialog2 extends AlertDialog {

    /** The screens name the callback differently; each implements the one it needs. */
    public interface ConfirmDialogListener extends ConfirmDialog.DialogListener {
        default void onDialogConfirm() {
        }

        default void onConfirmQuit() {
        }

        default void navigateToSetPassword() {
        }

        default void gotoSetPassword() {
        }

        default void openSetPasswordPage() {
        }

        default void onRightButtonClick() {
        }

        default void rightOnClickEvent() {
        }

        default void onSettingsClicked() {
        }

        default void dismissTwoButtonDialog() {
        }
    }

    /**
     * This form takes the title first; the four-string form below takes the message first and has
     * no title.
     */
    public ConfirmDialog2(Context context, String title, String message, String leftText, String rightText) {
        this(context, title, message, leftText, rightText, false);
    }

    public ConfirmDialog2(Context context, String message, String leftText, String rightText) {
        this(context, null, message, leftText, rightText, false);
    }

    public ConfirmDialog2(Context context, String message, String leftText, String rightText, boolean actionOnLeft) {
        this(context, null, message, leftText, rightText, actionOnLeft);
    }

    /**
     * All public constructors end here. actionOnLeft is false unless the caller chooses the
     * boolean form.
     */
    private ConfirmDialog2(Context context, String title, String message, String leftText, String rightText,
                           boolean actionOnLeft) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        // Without a listening context, both buttons only close the dialog.
        final ConfirmDialogListener listener = context instanceof ConfirmDialogListener ? (ConfirmDialogListener) context : null;
        OnClickListener close = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        OnClickListener confirm = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    // The callbacks run in this order. From the base interface only onConfirm is
                    // called, so closeActivity, goBack and the other inherited names do not fire
                    // from this dialog.
                    listener.onConfirm();
                    listener.onDialogConfirm();
                    listener.onConfirmQuit();
                    listener.navigateToSetPassword();
                    listener.gotoSetPassword();
                    listener.openSetPasswordPage();
                    listener.onRightButtonClick();
                    listener.rightOnClickEvent();
                    listener.onSettingsClicked();
                    listener.dismissTwoButtonDialog();
                }
            }
        };
        // leftText goes on the negative button and rightText on the positive one. actionOnLeft
        // decides which of them gets confirm; for example, true puts the action on leftText and
        // plain closing on rightText.
        setButton(BUTTON_NEGATIVE, leftText, actionOnLeft ? confirm : close);
        setButton(BUTTON_POSITIVE, rightText, actionOnLeft ? close : confirm);
    }

    /**
     * dismissDialog, closeDialog and close are three names for dismiss, so screens can close the
     * dialog under whichever name they call.
     */
    public void dismissDialog() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }
}
