/*
 * Decodes the file twice: first only its size, then its pixels at a power-of-two sample rate.
 */
package com.bradeno.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads a picture file scaled down so that its longer side is at most maxSide pixels. */
public class BitmapAction {

    public static Bitmap getBitmapFromFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 image with maxSide 1000 doubles the sample to 4, where 4000/4 is no
        // longer above 1000, giving a 1000x750 bitmap.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
