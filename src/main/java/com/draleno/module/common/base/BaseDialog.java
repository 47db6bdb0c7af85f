/*
 * Builds frameless, untitled dialogs around a single content view. BaseDialogBuilder collects the
 * content, gravity, cancelability, key listener, offset, dim and animation. A build call then
 * makes a BaseDialog, sizes its content either to the screen width less a margin or to the full
 * width, and writes the window attributes. Several builder methods end the chain by building at
 * once and return the dialog rather than the builder, so they must be called last.
 */
package com.draleno.module.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The base of the app's dialogs: a dialog without title or frame that shows one content view.
 * Subclasses usually build the dialog they show through {@link BaseDialogBuilder}.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // This must come before any content is added, because Android rejects window features that
        // are requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the content view's own background as the only
        // visible frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds a BaseDialog: the content, where it stands (a Gravity value) and its width, either
     * the screen's less a margin on each side or the whole screen's.
     */
    public static class BaseDialogBuilder {
        private final Context context;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private boolean fullWidth;
        /**
         * Stored in dp and converted to pixels only in build.
         */
        private int offsetY;
        /**
         * Zero keeps the window's default animation.
         */
        private int animationStyle;
        /**
         * A value of -1 keeps the theme's dim. Only createWithDimAmount sets a value of 0 or more.
         */
        private float dimAmount = -1;
        private DialogInterface.OnKeyListener onKeyListener;

        public BaseDialogBuilder(Context context) {
            this.context = context;
        }

        public BaseDialogBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public BaseDialogBuilder setView(View view) {
            return setContentView(view);
        }

        public BaseDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public BaseDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BaseDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
            return this;
        }

        public BaseDialogBuilder setFullWidth() {
            this.fullWidth = true;
            return this;
        }

        /** The dialog, as wide as the screen, moved down (or up, when negative) by this many dp. */
        public BaseDialog setOffsetY(int dp) {
            this.offsetY = dp;
            return build();
        }

        public BaseDialog setBottomMargin(int dp) {
            return setOffsetY(dp);
        }

        /**
         * This only affects a content view that was set before the call. That view gets the
         * screen's full pixel height as its minimum height, so call setContentView first.
         */
        public BaseDialogBuilder setheight() {
            if (contentView != null) {
                contentView.setMinimumHeight(context.getResources().getDisplayMetrics().heightPixels);
            }
            return this;
        }

        /** The dialog, as wide as the screen, with the window animation style (the first value is not used). */
        public BaseDialog setAnimations(int unused, int animationStyle) {
            this.animationStyle = animationStyle;
            return build();
        }

        public BaseDialogBuilder setAnimation(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        private int dp(int dp) {
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at
            // density 1.5 gives 15 + 0.5 = 15.5, which becomes 15; 3 dp at density 2.625 gives
            // 7.875 + 0.5, which becomes 8.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /** The dialog, as wide as the screen less marginDp on each side. */
        public BaseDialog build(int marginDp) {
            // Example: on a 1080 px screen at density 3 with marginDp 20, each margin is 60 px, so
            // the content is 1080 - 120 = 960 px wide. The window then wraps that width.
            int width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                    : context.getResources().getDisplayMetrics().widthPixels - 2 * dp(marginDp);
            BaseDialog dialog = new BaseDialog(context);
            // The content's width is fixed here through its layout params. Its height always wraps
            // the content.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            if (onKeyListener != null) {
                dialog.setOnKeyListener(onKeyListener);
            }
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width needs the window to match its parent too; otherwise the window wraps the
            // content's computed width.
            lp.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            // Always written, so a builder that never set an offset puts the dialog at lp.y 0.
            lp.y = dp(offsetY);
            if (dimAmount >= 0) {
                lp.dimAmount = dimAmount;
            }
            window.setAttributes(lp);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            return dialog;
        }

        /** The dialog as wide as the screen. */
        public BaseDialog build() {
            // This sets fullWidth on the builder itself, so any later build(margin) on the same
            // builder also comes out full width.
            fullWidth = true;
            return build(0);
        }

        public BaseDialog create() {
            return build();
        }

        public BaseDialog create(int marginDp) {
            return build(marginDp);
        }

        /**
         * This and the other create and build aliases just forward: the margin forms go to
         * build(marginDp), and the offset and animation forms go to the chain-ending setters,
         * which always build at full width.
         */
        public BaseDialog newcreate(int marginDp) {
            return build(marginDp);
        }

        public BaseDialog buildWithMargin(int marginDp) {
            return build(marginDp);
        }

        public BaseDialog createWithMargin(int marginDp) {
            return build(marginDp);
        }

        public BaseDialog createWithOffset(int offsetDp) {
            return setOffsetY(offsetDp);
        }

        public BaseDialog createWithDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return build();
        }

        public BaseDialog createWithAnimation(int unused, int animationStyle) {
            return setAnimations(unused, animationStyle);
        }

        public BaseDialog buildWithAnimation(int unused, int animationStyle) {
            return createWithAnimation(unused, animationStyle);
        }
    }

    /** The builder under its shorter name. */
    public static class Builder extends BaseDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
