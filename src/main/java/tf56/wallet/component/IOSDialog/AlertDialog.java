/*
 * Fluent wrapper over the platform AlertDialog.Builder. builder() must be called first to create
 * the Builder; the setters then chain on it and show() builds and displays the dialog. Button
 * listeners are View.OnClickListener and are invoked with a null view.
 */
package tf56.wallet.component.IOSDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 标题、内容与按钮的提示对话框。
 */
public class AlertDialog {

    private Context context;
    private android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling any setter or show before this throws NullPointerException, since builder is still
     * null.
     */
    public AlertDialog builder() {
        builder = new android.app.AlertDialog.Builder(context);
        return this;
    }

    public AlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // null is passed because there is no View; listeners must not use their
                    // argument.
                    listener.onClick(null);
                }
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }
}
