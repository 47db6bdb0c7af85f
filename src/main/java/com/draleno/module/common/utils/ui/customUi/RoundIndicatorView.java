/*
 * Draws a round gauge: a faint 270-degree track open at the bottom, a white arc over it for
 * currentNum out of MAX, and the weekty number in the middle. setCurrentNumAnim moves currentNum
 * frame by frame and every frame invalidates, while setWeekty only redraws. The two values are
 * independent, so the number shown need not match the arc. All sizes come from the view's smaller
 * side at draw time.
 */
package com.draleno.module.common.utils.ui.customUi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge of a score out of 100: an arc filled up to the current value, which moves there
 * with an animation, and the value written in its middle.
 */
public class RoundIndicatorView extends View {

    /**
     * Full scale of the arc: the sweep is 270 * currentNum / MAX degrees.
     */
    private static final int MAX = 100;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The value the arc shows now; it starts at 0 and is stepped by the animator.
     */
    private int currentNum;
    private int weekty;

    public RoundIndicatorView(Context context) {
        this(context, null);
    }

    public RoundIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    /** The score shown in the middle. */
    public void setWeekty(int weekty) {
        this.weekty = weekty;
        invalidate();
    }

    /** Moves the arc to the value (0 to 100). */
    public void setCurrentNumAnim(int num) {
        // Clamps the target to 0..100 (150 gives 100, -5 gives 0) and starts from the value shown
        // now, so the arc moves on from where it is.
        ValueAnimator animator = ValueAnimator.ofInt(currentNum, Math.max(0, Math.min(MAX, num)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentNum = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the smaller side, so a 240-pixel view gets a 20-pixel stroke;
        // insetting the oval by the full stroke keeps the centred stroke inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        arcPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        arcPaint.setColor(Color.argb(80, 255, 255, 255));
        // Android angles run clockwise from three o'clock, so starting at 135 and sweeping 270
        // leaves the 90-degree gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.WHITE);
        // At currentNum 50 the sweep is 135 degrees, half the track.
        canvas.drawArc(oval, 135, 270f * currentNum / MAX, false, arcPaint);
        textPaint.setTextSize(Math.min(getWidth(), getHeight()) / 4f);
        // Moving the baseline down by a third of the text size centres the digits vertically.
        canvas.drawText(String.valueOf(weekty), getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
