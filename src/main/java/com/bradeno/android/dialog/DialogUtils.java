/*
 * Builds dialogs themed with the my_dialog style around a caller's content view, sized from the
 * screen width minus a horizontal margin given in dp. Each factory first checks the Activity with
 * isActivityInvalid and returns null for a null, finishing or destroyed Activity, so callers must
 * handle a null result. The content view and the window are given the same width, and the dialog
 * is returned unshown.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.res.ResourceIds;

public class DialogUtils {
    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast so positive
     * values round to nearest: 50 dp at density 2.75 gives 137.5 + 0.5 = 138 px.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dpValue * density) + 0.5f);
    }

    /**
     * Centred dialog with a fixed 50 dp margin; on a 1080 px wide screen at density 3 the width is
     * 1080 - 150 = 930 px.
     */
    public static Dialog createDialog(Activity ctx, View v) {
        if (isActivityInvalid(ctx)) {
            return null;
        }
        Dialog dialog = new Dialog(ctx, ResourceIds.Style.my_dialog);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(ctx)
                - dp2px(ctx, 50), ViewGroup.LayoutParams.WRAP_CONTENT));

        // The changes to lp take effect through the setAttributes call below.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.getScreenWidth(ctx) - dp2px(ctx, 50);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    /**
     * dpMarginLR is the total of both side margins, subtracted once from the screen width: 40 dp
     * at density 2 gives the screen width minus 80 px.
     */
    public static Dialog createDialogWithMargin(Activity ctx, View v, int dpMarginLR) {

        if (isActivityInvalid(ctx)) {
            return null;
        }
        Dialog dialog = new Dialog(ctx, ResourceIds.Style.my_dialog);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(ctx)
                - dp2px(ctx, dpMarginLR), ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.getScreenWidth(ctx) - dp2px(ctx, dpMarginLR);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    /**
     * Same as createDialogWithMargin, but the caller picks the window gravity instead of centre.
     */
    public static Dialog createDialogWithGravity(Activity ctx, View v, int dpMarginLR, int gravity) {
        if (isActivityInvalid(ctx)) {
            return null;
        }
        Dialog dialog = new Dialog(ctx, ResourceIds.Style.my_dialog);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(ctx)
                - dp2px(ctx, dpMarginLR), ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = gravity;
        lp.width = ScreenUtils.getScreenWidth(ctx) - dp2px(ctx, dpMarginLR);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    /**
     * The window gets a fixed height converted from dp, while the content view's own height stays
     * WRAP_CONTENT.
     */
    public static Dialog createDialogWithSize(Activity ctx, View v, int dpMarginLR, int dpHeight,
                                              int gravity) {
        if (isActivityInvalid(ctx)) {
            return null;
        }
        Dialog dialog = new Dialog(ctx, ResourceIds.Style.my_dialog);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(ctx)
                - dp2px(ctx, dpMarginLR), ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = gravity;
        lp.width = ScreenUtils.getScreenWidth(ctx) - dp2px(ctx, dpMarginLR);
        lp.height = dp2px(ctx, dpHeight);

        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    /**
     * The SDK check guards isDestroyed, which exists only from API 17; on older versions only null
     * and finishing Activities count as invalid.
     */
    private static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity
                .isDestroyed());
    }

    /**
     * The content view spans widthPixels of the display metrics; the window attributes are not
     * touched, so gravity and window width stay as the style sets them.
     */
    public static Dialog createFullWidthDialog(Activity ctx, View v) {
        if (isActivityInvalid(ctx)) {
            return null;
        }
        Dialog dialog = new Dialog(ctx, ResourceIds.Style.my_dialog);
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        dialog.setContentView(v, new ViewGroup.LayoutParams(displayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;

    }
}
