/*
 * Shows a picture fitted to the view and centred. Two fingers zoom it between that fit and three
 * times it, and one finger moves it while it is zoomed. onTouchEvent feeds every event to the
 * ScaleGestureDetector, whose callback reaches onScale, and turns single-finger moves into onDrag.
 * drawMatrix and scale are the state all paths share: fit resets both, onScale and onDrag change
 * them, and each change is pushed with setImageMatrix.
 */
package com.bradeno.manager.ui.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bradeno.manager.ui.photoview.gestures.OnGestureListener;

/**
 * ImageView that fits its picture in the view and lets it be zoomed with two fingers and panned
 * with one.
 */
public class PhotoView extends ImageView implements OnGestureListener {

    /**
     * Upper bound for scale, measured against the fitted size (scale 1), not the picture's own
     * pixels.
     */
    private static final float MAX_SCALE = 3.0f;

    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1.0f;
    /**
     * Last touch point, so each ACTION_MOVE gives only the distance moved since the previous
     * event.
     */
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX makes the view draw through the matrix given to setImageMatrix; any other scale
        // type would ignore drawMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped while pinching or with several fingers down, so a zoom doesn't also pan
                // the picture.
                if (!scaleDetector.isInProgress() && ev.getPointerCount() == 1) {
                    onDrag(ev.getX() - lastX, ev.getY() - lastY);
                }
                // Updated even when no drag happened, so the first single-finger move after a
                // pinch doesn't jump by the distance moved during it.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // drawMatrix is still null when the ImageView constructor sets a drawable from its
        // attributes, before this class's fields are assigned; onSizeChanged fits the picture
        // later.
        if (drawMatrix != null) {
            fit();
        }
    }

    /** Centres the picture and scales it to fit the view. */
    private void fit() {
        Drawable d = getDrawable();
        drawMatrix.reset();
        scale = 1.0f;
        // Without a laid-out view or a drawable with a size, the matrix stays the identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // The smaller ratio makes the whole picture fit: a 2000x1000 picture in a 1080x1920
            // view gets min(0.54, 1.92) = 0.54, so it is drawn at 1080x540.
            float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            drawMatrix.postScale(s, s);
            // Splits the leftover space evenly; in the example this is (0, (1920 - 540) / 2) = (0,
            // 690).
            drawMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At fitted size (scale 1) the picture can't be moved.
        if (scale > 1.0f) {
            drawMatrix.postTranslate(dx, dy);
            setImageMatrix(drawMatrix);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Clamps the new zoom to between 1 and MAX_SCALE: at scale 2.5, a factor of 1.6 gives 4.0,
        // which is held at 3.0.
        float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * scaleFactor));
        // Back at scale 1 the picture is refitted rather than scaled, which also undoes any pan.
        if (target == 1.0f) {
            fit();
            return;
        }
        // Scales by the ratio of the target to the current zoom, around the fingers' focus; in the
        // example that is 3.0 / 2.5 = 1.2.
        drawMatrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        setImageMatrix(drawMatrix);
    }
}
