// Stand-in for pl.droidsonroids.gif.drawer.BitmapDrawer of a fork of android-gif-drawable (the
// drawer package is in no served release): the two members RoundedBitmapDrawer implements.
package pl.droidsonroids.gif.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapDrawer {
    void draw(Canvas canvas, Paint paint, Bitmap bitmap);

    void setBounds(Rect bounds);
}
