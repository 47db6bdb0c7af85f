/*
 * Writes a real 40 by 30 JPEG into the app cache and starts SeePicture with its path under
 * "photourl". It checks the width of the decoded image, then sends two touch sequences to tell a
 * swipe from a tap.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A receipt photo taken for an order opens full screen (SeePicture, extra "photourl"); a tap
 * closes it, a swipe does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ReceiptPhotoViewTest {

    /**
     * Builds a touch whose down time and event time are both the current uptime, at the given x
     * and a fixed y of 10, with no meta state; only x varies between calls.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    @Test
    public void photoShowsAndTapCloses() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeePicture.class).putExtra("photourl", photo.getPath());
        SeePicture screen = Robolectric.buildActivity(SeePicture.class, intent).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.photo_img)).getDrawable();
        // A width of 40 matches the bitmap written above, which shows the screen decoded the file
        // at that path.
        assertEquals(40, shown.getBitmap().getWidth());

        // A down at x 10 and an up at x 200 is a 190 pixel move, which the screen treats as a
        // swipe, so it stays open.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200));
        assertTrue(!screen.isFinishing());
        // A down at 10 and an up at 12 is a 2 pixel move, which counts as a tap and finishes the
        // screen.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 12));
        assertTrue(screen.isFinishing());
    }
}
