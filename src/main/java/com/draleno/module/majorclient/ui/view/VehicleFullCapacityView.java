/*
 * Draws a grey line with eleven evenly spaced dots and colours the line and dots up to the current
 * index blue. When the finger lifts, the view reports the nearest dot to the listener. The view
 * doesn't move its own index: the listener must call setIndex to redraw with the new choice.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The capacity scale: eleven marks for 0% to 100%, the part up to the chosen mark drawn in
 * colour. A tap on a mark reports it to the slide listener.
 */
public class VehicleFullCapacityView extends View {

    private static final int MARKS = 11;

    public interface OnSlideListener {
        void onSlide(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideListener slideListener;
    private int index;

    public VehicleFullCapacityView(Context context) {
        this(context, null);
    }

    public VehicleFullCapacityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingIndex(OnSlideListener listener) {
        this.slideListener = listener;
    }

    /**
     * Must be 0 to 10; onDraw reads ratio[index], and the dot loop compares against it.
     */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    /**
     * The x position of each mark inside this view, left to right.
     */
    public float[] getRatio() {
        float[] ratio = new float[MARKS];
        // E.g. width 1000 with padding 50 on each side gives step 900/10 = 90, so the marks sit at
        // 50, 140, ..., 950.
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) (MARKS - 1);
        for (int i = 0; i < MARKS; i++) {
            ratio[i] = getPaddingLeft() + i * step;
        }
        return ratio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && slideListener != null) {
            float[] ratio = getRatio();
            int nearest = 0;
            for (int i = 1; i < MARKS; i++) {
                // Strict less-than keeps the lower index on a tie; e.g. marks at 50 and 140 with a
                // lift at x 95 picks index 0.
                if (Math.abs(ratio[i] - event.getX()) < Math.abs(ratio[nearest] - event.getX())) {
                    nearest = i;
                }
            }
            slideListener.onSlide(nearest);
        }
        // Returns true for every event so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] ratio = getRatio();
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(ratio[0], y, ratio[MARKS - 1], y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(ratio[0], y, ratio[index], y, paint);
        for (int i = 0; i < MARKS; i++) {
            paint.setColor(i <= index ? Color.rgb(0x1E, 0x88, 0xE5) : Color.LTGRAY);
            canvas.drawCircle(ratio[i], y, 6, paint);
        }
    }
}
