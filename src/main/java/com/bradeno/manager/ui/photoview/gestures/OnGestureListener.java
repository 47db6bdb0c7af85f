package com.bradeno.manager.ui.photoview.gestures;

/**
 * Receives drag deltas, fling start and velocity, and a scale factor with its focus point.
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
