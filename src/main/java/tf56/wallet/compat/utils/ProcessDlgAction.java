/*
 * Progress dialog helper: setConfig stores an optional layout, style and message view id,
 * showDialog builds and shows the dialog, setMessage updates its text and dismissDialog hides it
 * and drops the reference. A non-zero layout id chooses a custom Dialog; otherwise a system
 * ProgressDialog is used, and the cancel callback is wired the same way for both.
 */
package tf56.wallet.compat.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 进度对话框；设置了布局时使用该布局，否则使用系统 ProgressDialog。
 */
public class ProcessDlgAction {

    /**
     * The current dialog; null before showDialog and after dismissDialog.
     */
    private Dialog dialog;
    private int dialogLayId;
    private int styleId;
    private int progressTvId;

    /**
     * A zero dialogLayId selects ProgressDialog; a zero progressTvId means message text is never
     * set on a custom layout.
     */
    public void setConfig(int dialogLayId, int styleId, int progressTvId) {
        this.dialogLayId = dialogLayId;
        this.styleId = styleId;
        this.progressTvId = progressTvId;
    }

    public void showDialog(Context context, String msg, final onProcessDialogListener listener) {
        if (dialogLayId != 0) {
            dialog = new Dialog(context, styleId);
            View view = LayoutInflater.from(context).inflate(dialogLayId, null);
            dialog.setContentView(view);
        } else {
            dialog = new ProgressDialog(context);
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
        // Runs after dialog is assigned so setMessage updates the new dialog.
        setMessage(msg);
        dialog.show();
    }

    public void showDialog(Context context, String msg) {
        showDialog(context, msg, null);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void setMessage(String msg) {
        // For a custom layout the view with progressTvId must be a TextView inside dialogLayId.
        if (dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setMessage(msg);
        } else if (dialog != null && progressTvId != 0) {
            ((TextView) dialog.findViewById(progressTvId)).setText(msg);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so isShow returns false afterwards.
        dialog = null;
    }

    public interface onProcessDialogListener {
        void onCancelled();
    }
}
