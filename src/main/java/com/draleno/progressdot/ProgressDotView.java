/*
 * Draws the dots evenly across the width inside the padding and keeps the chosen dot in index.
 * setIndex is the single path that clamps, redraws and reports progress. Touch handling maps the x
 * position to the nearest dot: a press reports the click and then selects, a drag reselects only
 * on change, and a release reports the dot under the finger.
 */
package com.draleno.progressdot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of eleven dots for 0% to 100% in steps of ten; the dots up to the chosen one are lit. A
 * touch picks the nearest dot and reports the progress (index / 10) to the feedback listener.
 */
public class ProgressDotView extends View {

    private static final int DOTS = 11;

    public interface FeedbackListener {
        void onProgressChanged(float progress);

        void onDotClicked(int index);

        void onDotReleased(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FeedbackListener feedback;
    private int index;

    public ProgressDotView(Context context) {
        this(context, null);
    }

    public ProgressDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFeedback(FeedbackListener feedback) {
        this.feedback = feedback;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Clamped to 0..10, so setIndex(15) stores 10 and reports 1.0, and setIndex(-2) stores 0.
        this.index = Math.max(0, Math.min(DOTS - 1, index));
        invalidate();
        if (feedback != null) {
            feedback.onProgressChanged(this.index / 10f);
        }
    }

    private float dotX(int i) {
        // The padded width is split into ten gaps: width 220 with padding 10 on each side gives
        // step 20, so dot 3 sits at x 70. Before layout the width is 0, so the positions are not
        // meaningful yet.
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (DOTS - 1);
        return getPaddingLeft() + i * step;
    }

    private int nearestDot(float x) {
        int nearest = 0;
        for (int i = 1; i < DOTS; i++) {
            // Strict less-than keeps the lower index on a tie, e.g. x exactly halfway between dots
            // 3 and 4 picks 3.
            if (Math.abs(dotX(i) - x) < Math.abs(dotX(nearest) - x)) {
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dot = nearestDot(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (feedback != null) {
                    // The click is reported before setIndex, so the listener gets onDotClicked
                    // ahead of onProgressChanged.
                    feedback.onDotClicked(dot);
                }
                setIndex(dot);
                break;
            case MotionEvent.ACTION_MOVE:
                // Skips repeats so a drag within one dot's area does not fire onProgressChanged on
                // every move.
                if (dot != index) {
                    setIndex(dot);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (feedback != null) {
                    feedback.onDotReleased(dot);
                }
                break;
        }
        // Returning true claims the gesture, so the MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Dots at or below index are lit, so index 0 still lights the first dot.
            paint.setColor(i <= index ? Color.rgb(0x1E, 0x88, 0xE5) : Color.LTGRAY);
            canvas.drawCircle(dotX(i), y, 8, paint);
        }
    }
}
