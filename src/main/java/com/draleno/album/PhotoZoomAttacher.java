/*
 * Holds only three callback interfaces, with no state or logic. One receives the shown picture's
 * rectangle after its matrix changes; two receive tap coordinates on the photo or on the view.
 */
package com.draleno.album;

import android.graphics.RectF;
import android.view.View;

/** The zoomable photo's callbacks (IPhotoView's listener types). */
public class PhotoZoomAttacher {

    public interface OnMatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
