/*
 * Interface for a zoomable image view. It covers three scale levels with setters and getters,
 * setting the scale around a focal point, a zoom on/off switch, the scale type, the displayed
 * rectangle, and listeners for matrix changes, photo taps, view taps and long clicks.
 */
package com.draleno.module.majorclient.ui.view;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.draleno.pictureBrowsing.photoview.PhotoViewListeners.OnMatrixChangedListener;
import com.draleno.pictureBrowsing.photoview.PhotoViewListeners.OnPhotoTapListener;
import com.draleno.pictureBrowsing.photoview.PhotoViewListeners.OnViewTapListener;

public interface PhotoViewContract {
    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

    void setMinimumScale(float minimumScale);

    void setMediumScale(float mediumScale);

    void setMaximumScale(float maximumScale);

    void setOnLongClickListener(View.OnLongClickListener l);

    void setOnMatrixChangedListener(OnMatrixChangedListener listener);

    void setOnPhotoTapListener(OnPhotoTapListener listener);

    void setOnViewTapListener(OnViewTapListener listener);

    /**
     * Takes the target scale together with a focal point, unlike the level setters above, which
     * take a value only.
     */
    void setScale(float scale, float focalX, float focalY);

    void setZoomable(boolean zoomable);

    float getMinimumScale();

    float getMediumScale();

    float getMaximumScale();

    float getScale();

    RectF getDisplayRect();

    void setScaleType(ImageView.ScaleType scaleType);

    ImageView.ScaleType getScaleType();

    boolean isZoomable();
}
