/*
 * Small dialog helpers: a two-button dialog that reports which button was pressed, and an
 * account-status check that shows an explanatory dialog whenever the status is anything other than
 * the normal value.
 */
package tf56.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import tf56.wallet.api.WalletEntity;

public class DialogUtil {

    public interface DialogListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * 两个按钮的对话框
     */
    public static void showBaseDialog(Context context, String content, String leftText, String rightText, final DialogListener listener) {
        // Left is the negative button and right the positive; either one closes the dialog, and a
        // null listener only closes it.
        new AlertDialog.Builder(context).setMessage(content)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLeftClick();
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                    }
                }).show();
    }

    /**
     * 账户状态正常时返回 true，否则提示账户状态并返回 false
     */
    public static boolean verifyAccountStatus(Activity activity) {
        String status = WalletEntity.getUser().getAccountStatus();
        // A null or empty status counts as normal, so a user with no status set passes; any other
        // text is shown as the dialog message and the check fails.
        if (TextUtils.isEmpty(status) || "正常".equals(status)) {
            return true;
        }
        new AlertDialog.Builder(activity).setMessage(status).setPositiveButton("确定", null).show();
        return false;
    }
}
