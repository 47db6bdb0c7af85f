/*
 * Draws a bitmap into a stored rectangle, either stretched plainly or, when the radius is above
 * zero, painted as a rounded rectangle through a clamped BitmapShader. The shader is built on the
 * first rounded draw and dropped whenever the radius or bounds change. setBounds must therefore
 * run before draw so that the shader's matrix matches the target rectangle.
 */
package pl.droidsonroids.gif.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

/**
 * The rounded bitmap drawer. Draw rounded BitmapDrawable to canvas.
 */
public class RoundedBitmapDrawer implements BitmapDrawer {

    /**
     * The Bounds.
     */
    private final RectF bounds = new RectF();
    private float radius;
    /**
     * Cached shader; null means it is rebuilt on the next rounded draw, from whatever bitmap that
     * draw receives.
     */
    private Shader shader;

    /**
     * Instantiates a new Rounded bitmap drawer.
     *
     * @param radius the radius
     */
    public RoundedBitmapDrawer(@FloatRange(from = 0) float radius) {
        clampRadius(radius);
    }

    private void clampRadius(@FloatRange(from = 0) float radius) {
        // Negative radii become 0. The shader is dropped only when the clamped value differs, so
        // setRadius(-3) on a radius of 0 keeps it.
        radius = Math.max(0, radius);
        if (radius != this.radius) {
            this.radius = radius;
            shader = null;
        }
    }

    /**
     * Gets radius.
     *
     * @return the radius
     */
    @FloatRange(from = 0)
    public float getRadius() {
        return radius;
    }

    /**
     * Sets radius.
     *
     * @param radius the radius
     */
    public void setRadius(@FloatRange(from = 0) float radius) {
        clampRadius(radius);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Bitmap bitmap) {
        if (radius == 0) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else {
            if (shader == null) {
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setTranslate(bounds.left, bounds.top);
                // Translates to the bounds origin, then scales the bitmap to fill the bounds. For
                // example, a 100x50 bitmap in 200x200 bounds scales by 2 across and 4 down.
                matrix.preScale(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
        // The shader matrix was built from the old bounds, so it must be rebuilt.
        shader = null;
    }

    @NonNull
    public RectF getBounds() {
        return bounds;
    }
}
