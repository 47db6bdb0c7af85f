/*
 * Each public method shows a one-button dialog with a fixed string resource; the confirm button
 * has no listener, so it only closes the dialog.
 */
package tf56.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;

import tf56.wallet.R;

/**
 * 提现风控错误（RK_E3001-3003）的提示。
 */
public class ErrorUtil {

    public static void showUpGradeDialog(Activity activity) {
        show(activity, R.string.error_1);
    }

    public static void showOtherWayDialog(Activity activity) {
        show(activity, R.string.error_2);
    }

    public static void showKnowDialog(Activity activity) {
        show(activity, R.string.error_warning);
    }

    /**
     * Builds a fresh dialog on every call, so calling twice stacks two dialogs.
     */
    private static void show(Activity activity, int messageId) {
        new AlertDialog.Builder(activity).setMessage(messageId).setPositiveButton(R.string.confirm, null).show();
    }
}
