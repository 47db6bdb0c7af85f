/*
 * Reads a picture file shrunk by a power of two toward a target width, and rescales a bitmap to an
 * exact width.
 */
package com.draleno.module.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A picture file read at about the width it is shown at. */
public class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A 3000-pixel-wide file asked for 700 stops at 4, because 3000 / 8 = 375 is below 700,
        // and is read 750 wide. A width of 0 or less reads it at full size.
        while (reqWidth > 0 && options.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        // The same options object serves the real decode once bounds-only decoding is turned off.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture scaled to the width, keeping its proportions. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() == 0 || width <= 0) {
            return bitmap;
        }
        // The height follows the ratio, so 800x600 scaled to width 400 gives 300.
        int height = Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
