/*
 * Keeps at most one progress box and at most one disabled view in static fields shared by every
 * caller. Showing from any screen therefore first closes the previous box and re-enables its view.
 */
package com.draleno.module.majorclientSupport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * The one loading box of the app: show() puts it over the given screen, dismiss() takes it away.
 */
public class LoadingBoxDialog {

    /** The text shown in the box. */
    public static String loadingMessage = "请稍等...";

    private static ProgressDialog dialog;
    private static View disabledView;

    public static synchronized void show(Context context) {
        // A finishing activity gets no box, so no window is added to a screen that is closing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(loadingMessage);
        dialog.setIndeterminate(true);
        // The box is not cancelable, so the back key cannot close it; only dismiss() can.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Shows the box and keeps the view disabled until the box is dismissed. */
    public static synchronized void showAndDisableView(Context context, View view) {
        show(context);
        disabledView = view;
        if (view != null) {
            view.setEnabled(false);
        }
    }

    public static synchronized void dismiss() {
        if (disabledView != null) {
            disabledView.setEnabled(true);
            disabledView = null;
        }
        if (dialog != null) {
            // Dismissing can throw when the box's window is already gone. The error is only
            // logged, and the field is cleared either way.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public static synchronized boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
