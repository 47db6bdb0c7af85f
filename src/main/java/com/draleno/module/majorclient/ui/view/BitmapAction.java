/*
 * Both helpers are static. decodeScaled reads only the image bounds first, picks a power-of-two
 * sample size, then decodes for real; decodeScaledRotated turns that result with a Matrix.
 */
package com.draleno.module.majorclient.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes photos for upload: downsampled so that the longer side is at most maxSize, and turned
 * upright by the given rotation.
 */
public class BitmapAction {

    public static Bitmap decodeScaled(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles until the longer side divided by the sample fits; e.g. 4000x3000 with maxSize
        // 1024 tries 4000, 2000, 1000, so sampleSize is 4 and the bitmap is about 1000x750.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A degree of 0 or less (callers pass -1 when unknown) leaves the bitmap as decoded.
     */
    public static Bitmap decodeScaledRotated(String path, int maxSize, int degree) {
        Bitmap bitmap = decodeScaled(path, maxSize);
        if (bitmap == null || degree <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 degree turn swaps the width and height of the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
