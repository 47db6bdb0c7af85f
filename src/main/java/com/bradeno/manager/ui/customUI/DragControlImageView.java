/*
 * An ImageView the user can drag up and down. Each move shifts its frame vertically by the
 * finger's travel, clamped between the top of its parent and a bottom limit fixed at construction.
 * A release after a real drag is swallowed, so it is not also handled as a tap.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.draleno.module.common.utils.DensityUtils;
import com.draleno.module.common.utils.ScreenUtils;

/**
 * @describe 可纵向拖动的ImageView
 */
public class DragControlImageView extends ImageView {
    /**
     * Raw Y of the last handled event; each move measures its offset from here and then updates
     * it, so offsets are incremental rather than measured from the start of the gesture.
     */
    private int touchY;
    /**
     * Raw Y at ACTION_DOWN, kept for the whole gesture so the release can tell a drag from a tap.
     */
    private int downY;
    private int maxBottom;

    public DragControlImageView(Context context) {
        super(context);
        initMaxBottom(context);
    }

    public DragControlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxBottom(context);
    }

    public DragControlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxBottom(context);
    }

    private void initMaxBottom(Context context){
        // Lowest allowed bottom edge in pixels: screen height minus 80dp, e.g. 1920 - 240 = 1680
        // on a screen at 3x density.
        maxBottom = ScreenUtils.getScreenHeight(context) - DensityUtils.dip2px(context, 80.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = (int) event.getRawY();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                int offY = (int) event.getRawY() - touchY;
                int left = getLeft();
                int top = getTop() + offY;
                int right = getRight();
                int bottom = getBottom() + offY;
                // The top is clamped first and then the bottom; each clamp recomputes the opposite
                // edge so the height never changes.
                if (top < 0) {
                    top = 0;
                    bottom = top +  getHeight();
                }
                if (bottom > maxBottom) {
                    bottom = maxBottom;
                    top = bottom - getHeight();
                }
                this.layout(left, top, right, bottom);
                touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int moveY = Math.abs((int) event.getRawY() - downY);
                // Returning true skips super.onTouchEvent, which on ACTION_UP would run the click,
                // so a finger that moved more than 10 raw pixels from where it went down only
                // drags.
                if (moveY > 10) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
