/*
 * Configured through chained setters and then displayed by show(). show() inflates the tip layout
 * into a full-window FrameLayout filled with the background colour and places the tip at the
 * target view's window position plus the offset. It colours the highlighted parts of the tip text,
 * wires the close view to dismiss(), and displays the layer in a transparent, title-less Dialog
 * that fills the window. Once the dialog is showing, the tip plays an enter animation built from
 * the translation and alpha arrays. Every way of closing the dialog runs its dismiss listener,
 * which chains to the next guide.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;

/**
 * A one-shot guide over the screen: a dimmed full-screen layer with a tip layout placed next to a
 * target view. Its close view dismisses it; when it is not the last step, the listener is asked
 * for the next guide.
 */
public class GuideView {

    /** Shows the guide that follows this one. */
    public interface GuideListener {
        void showCoOwnerGuide();
    }

    private final Activity activity;
    private int layoutId;
    private int backgroundColor;
    private View targetView;
    /**
     * Total length in milliseconds of the enter translation, shared evenly between its segments.
     */
    private int enterDuration = 600;
    /**
     * Empty by default, so no movement is added unless setEnterTranslation supplies at least two
     * offsets.
     */
    private float[] enterTranslation = new float[0];
    private int enterAlphaDuration;
    /**
     * At least two values are needed for a fade; only the first and last are used.
     */
    private float[] enterAlpha = new float[0];
    private int exitDuration;
    private float exitFromAlpha = 1, exitToAlpha = 1;
    private boolean finalStep;
    private boolean cancelable;
    /**
     * Pixels added to the target view's window coordinates; ignored when there is no target view.
     */
    private int offsetX, offsetY;
    private String tipText;
    private String[] highlights = new String[0];
    private int closeViewId;
    private GuideListener listener;
    private int step;
    /**
     * Created by each show() call and kept so that dismiss() can close it; null until show() has
     * run.
     */
    private Dialog dialog;

    public GuideView(Activity activity) {
        this.activity = activity;
    }

    public GuideView setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public GuideView setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public GuideView setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Offsets (dp) the tip layout moves through when it appears, along the given axis. */
    public GuideView setEnterTranslation(int axis, int duration, float[] offsets) {
        this.enterDuration = duration;
        this.enterTranslation = offsets;
        return this;
    }

    /**
     * Fade duration in milliseconds. The fade has no start offset, so it runs from the start of
     * the enter animation alongside the first translation segment.
     */
    public GuideView setEnterAlpha(int duration, float[] alphas) {
        this.enterAlphaDuration = duration;
        this.enterAlpha = alphas;
        return this;
    }

    public GuideView setExitTranslation(int axis, int duration, float[] offsets) {
        this.exitDuration = duration;
        return this;
    }

    public GuideView setExitAlpha(int duration, float from, float to) {
        this.exitDuration = duration;
        this.exitFromAlpha = from;
        this.exitToAlpha = to;
        return this;
    }

    public GuideView setMode(int mode) {
        return this;
    }

    public GuideView setFinalStep(boolean finalStep) {
        this.finalStep = finalStep;
        return this;
    }

    public GuideView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Position of the tip layout relative to the target view's top-left corner, in pixels. */
    public GuideView setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    /** The tip, with the parts of it to show in the highlight colour. */
    public GuideView setTipText(String text, String... highlights) {
        this.tipText = text;
        this.highlights = highlights;
        return this;
    }

    public GuideView setCloseViewId(int closeViewId) {
        this.closeViewId = closeViewId;
        return this;
    }

    public GuideView setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideView setStep(int step) {
        this.step = step;
        return this;
    }

    public GuideView show() {
        // A finishing activity cannot host a new dialog window, so nothing is built or shown, and
        // the chained guide is never triggered from here.
        if (activity.isFinishing()) {
            return this;
        }
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        // Inflated against the layer without attaching, so the params below decide its placement.
        View tip = LayoutInflater.from(activity).inflate(layoutId, layer, false);
        // Top-left gravity makes the margins below absolute positions inside the full-window
        // layer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        // For example, a target at (100, 400) with offset (-20, 60) puts the tip at left 80 and
        // top 460; without a target the tip sits at the layer's top-left corner.
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            params.leftMargin = location[0] + offsetX;
            params.topMargin = location[1] + offsetY;
        }
        layer.addView(tip, params);
        TextView tipView = (TextView) tip.findViewById(R.id.tvGuideTip);
        if (tipView != null && tipText != null) {
            SpannableString span = new SpannableString(tipText);
            // Each highlight colours only its first occurrence; null, empty or absent parts are
            // skipped. For example, in "Tap here to start" the highlight "here" colours characters
            // 4 to 8.
            for (String part : highlights) {
                int at = part == null || part.isEmpty() ? -1 : tipText.indexOf(part);
                if (at >= 0) {
                    span.setSpan(new ForegroundColorSpan(0xFFFF8000), at, at + part.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tipView.setText(span);
        }
        // If the layout has no view with this id, the guide closes only by back press (when
        // cancelable) or by a call to dismiss().
        View close = tip.findViewById(closeViewId);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // A new Dialog is made on every show(), replacing the earlier reference, so dismiss() only
        // reaches the most recent one.
        dialog = new Dialog(activity);
        // Window features must be requested before setContentView, so this call has to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layer);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sizing the window after the content is set makes the dialog, and the layer inside
            // it, fill the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Runs for close-view taps, back presses when cancelable and dismiss() calls alike, so
        // each of them leads to the next guide.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The next guide follows only when this one is not the last step.
                if (!finalStep && listener != null) {
                    listener.showCoOwnerGuide();
                }
            }
        });
        dialog.show();
        // Started after the dialog is shown, with a freshly built set each time, so the tip
        // animates inside a visible window.
        tip.startAnimation(enterAnimation());
        return this;
    }

    private AnimationSet enterAnimation() {
        AnimationSet set = new AnimationSet(true);
        float density = activity.getResources().getDisplayMetrics().density;
        // Segment i moves from offset i to offset i + 1, converted from dp to pixels by the screen
        // density.
        for (int i = 0; i + 1 < enterTranslation.length; i++) {
            TranslateAnimation move = new TranslateAnimation(enterTranslation[i] * density,
                    enterTranslation[i + 1] * density, 0, 0);
            // Integer division splits the total evenly, dropping any remainder. For example, 600
            // ms over 4 segments gives 150 ms each, and segment i starts at i × 150 ms.
            move.setDuration(enterDuration / Math.max(1, enterTranslation.length - 1));
            move.setStartOffset(i * move.getDuration());
            set.addAnimation(move);
        }
        // Fades from the first alpha value to the last, ignoring any values in between.
        if (enterAlpha.length >= 2) {
            AlphaAnimation fade = new AlphaAnimation(enterAlpha[0], enterAlpha[enterAlpha.length - 1]);
            fade.setDuration(enterAlphaDuration);
            set.addAnimation(fade);
        }
        return set;
    }

    /**
     * Does nothing before show() or once the dialog is already closed; otherwise closing runs the
     * dismiss listener set in show().
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
