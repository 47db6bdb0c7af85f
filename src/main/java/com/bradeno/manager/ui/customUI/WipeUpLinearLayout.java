/*
 * Animates the layout's height from its current value to openHeight or to 0 over 200 ms. Each
 * animated value is written into the layout params, so the parent lays the panel out again every
 * frame.
 */
package com.bradeno.manager.ui.customUI;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A panel that slides open to its set height (expand) and shut again (collapse). */
public class WipeUpLinearLayout extends LinearLayout {

    private int openHeight;

    public WipeUpLinearLayout(Context context) {
        super(context);
    }

    public WipeUpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The height the panel opens to, in pixels. */
    public void setHeightLinearLayout(int height) {
        this.openHeight = height;
    }

    public void expand() {
        // openHeight starts at 0, so expand changes nothing visible until setHeightLinearLayout
        // has been called.
        animateTo(openHeight);
    }

    public void collapse() {
        animateTo(0);
    }

    private void animateTo(int height) {
        // Starting from getHeight means that a call made mid-animation continues from where the
        // panel currently is.
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), height);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view must already have layout params, which means it must be in a parent,
                // before expand or collapse runs.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        animator.start();
    }
}
