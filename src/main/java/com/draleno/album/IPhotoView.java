/*
 * Declares the contract of a zoomable photo view: a zoom toggle, three configurable scale levels
 * and the current scale, the displayed rectangle, scale type and parent-intercept behaviour at
 * edges. It also lets callers register tap, long-click and matrix-change listeners, typed by
 * PhotoZoomAttacher's nested interfaces.
 */
package com.draleno.album;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface IPhotoView {

    public abstract void setZoomable(boolean zoomable);

    public abstract RectF getDisplayRect();

    public abstract float getMinScale();

    public abstract void setMinScale(float minScale);

    public abstract float getMidScale();

    public abstract void setMidScale(float midScale);

    public abstract float getMaxScale();

    public abstract void setMaxScale(float maxScale);

    public abstract float getScale();

    public abstract ImageView.ScaleType getScaleType();

    public abstract void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge);

    public abstract void setOnLongClickListener(View.OnLongClickListener l);

    public abstract void setOnMatrixChangeListener(PhotoZoomAttacher.OnMatrixChangeListener listener);

    public abstract void setOnPhotoTapListener(PhotoZoomAttacher.OnPhotoTapListener listener);

    public abstract void setOnViewTapListener(PhotoZoomAttacher.OnViewTapListener listener);

    public abstract void setScale(float scale, float focalX, float focalY);

    public abstract void setScaleType(ImageView.ScaleType scaleType);

    public abstract boolean isZoomable();

}
