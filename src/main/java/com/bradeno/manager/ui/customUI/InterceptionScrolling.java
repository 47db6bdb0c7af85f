package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that takes over touch events only after a vertical move larger than touchSlop.
 */
public class InterceptionScrolling extends ScrollView {

    public InterceptionScrolling(Context context) {
        super(context);
    }

    public InterceptionScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
    }


    private int downY;

    private int touchSlop;

    public InterceptionScrolling(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The one-argument constructor leaves touchSlop at 0. This uses the
        // double-tap slop, not the plain touch slop.
        touchSlop = configuration.getScaledDoubleTapSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        int action = e.getAction();

        switch (action) {
            //按下时记录位置
            case MotionEvent.ACTION_DOWN://0
                // Raw screen Y, so the value is unaffected by the scroll offset.
                downY = (int) e.getRawY();
                break;
            //如果移动大于最小滑动距离 处理ScrollView的滑动事件，否则给子控件处理
            case MotionEvent.ACTION_MOVE://2
                int moveY = (int) e.getRawY();
                if (Math.abs(moveY - downY) > touchSlop) {
                    // Returning true takes the rest of the gesture away from the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP://1
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
