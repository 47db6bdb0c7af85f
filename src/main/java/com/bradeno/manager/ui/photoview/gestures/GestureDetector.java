package com.bradeno.manager.ui.photoview.gestures;

import android.view.MotionEvent;

/**
 * Image手势接口
 */
public interface GestureDetector {

    /**
     * 设置监听
     * @param onGestureListener
     */
    void setOnGestureListener(OnGestureListener onGestureListener);

    /**
     * 是否在拖动
     * @return
     */
    boolean isDragging();

    /**
     * 是否在缩放
     * @return
     */
    boolean isScaling();

    /**
     * 触摸事件
     * @param ev
     * @return
     */
    boolean onTouchEvent(MotionEvent ev);
}
