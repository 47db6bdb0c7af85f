/*
 * Draws an optional filled triangle in the top right corner of a LinearLayout, on top of its
 * children. setLabelVisable stores the flag and invalidates, and dispatchDraw paints the triangle
 * after super has drawn the children, so the mark is never covered by them.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row that can show a corner mark at its top right (the signed owners' rows). */
public class LabelLinearLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path corner = new Path();
    private boolean labelVisible;

    public LabelLinearLayout(Context context) {
        this(context, null);
    }

    public LabelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 136, 0));
        setWillNotDraw(false);
    }

    public void setLabelVisable(boolean visible) {
        labelVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (labelVisible) {
            // The triangle's legs are 24 dp. On a density-2 screen that is 48 pixels, so the
            // corner runs from (width-48, 0) to (width, 0) to (width, 48).
            float size = 24 * getResources().getDisplayMetrics().density;
            // The same Path object is reused every frame, so it is cleared and rebuilt from the
            // current width, which keeps the mark in the corner after a resize.
            corner.reset();
            corner.moveTo(getWidth() - size, 0);
            corner.lineTo(getWidth(), 0);
            corner.lineTo(getWidth(), size);
            corner.close();
            canvas.drawPath(corner, paint);
        }
    }
}
