/*
 * Reads a photo's EXIF orientation, turns bitmaps by it, and decodes files or content URIs shrunk
 * by a power of two after first reading only their bounds. Many methods just forward to
 * readPictureDegree, rotateBitmap or decodeBitmap under other names or argument orders.
 */
package com.draleno.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/** Decoding photos at a bounded size and turning them upright by their EXIF orientation. */
public class ImageUtils {

    /** The EXIF rotation of a photo in degrees; 0 when it has none or can't be read. */
    public static int readPictureDegree(String path) {
        // A missing file or unreadable EXIF throws and is caught below, giving 0; a flipped or
        // transposed orientation also falls to 0.
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static int readRotation(String path) {
        return readPictureDegree(path);
    }

    public static int getRotationDegree(String path) {
        return readPictureDegree(path);
    }

    public static int readImageInfo(String path) {
        return readPictureDegree(path);
    }

    /** The bitmap turned by degrees; the same bitmap when there is nothing to turn. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, 0 included, needs no new bitmap, and the caller gets back the very
        // object it passed in.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new, filtered bitmap and leaves the input bitmap as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        return rotateBitmap(bitmap, degrees);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotateBitmap(bitmap, degrees);
    }

    /**
     * Takes the degrees first, the reverse of rotateBitmap(Bitmap, int).
     */
    public static Bitmap createBitmap(int degrees, Bitmap bitmap) {
        return rotateBitmap(bitmap, degrees);
    }

    /** The photo at a size that fits the screen. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For a 4000x3000 photo, 4000 / 2 = 2000 still reaches 1280 but 4000 / 4 = 1000 doesn't,
        // so it is read at sample 2 as 2000x1500.
        options.inSampleSize = sampleSize(path, 1280);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    /** The sample size that brings the photo's longer side to about 480 pixels. */
    public static int sampleSize(String path) {
        // The same 4000x3000 photo stops at 8 because 4000 / 16 = 250 is below 480, so it is read
        // as 500x375.
        return sampleSize(path, 480);
    }

    /** The bitmap shrunk by sampleSize. */
    public static Bitmap decodeSampled(Bitmap bitmap, int sampleSize) {
        // Rescales a bitmap that is already decoded; a sampleSize of 1 or less returns it
        // unchanged.
        if (bitmap == null || sampleSize <= 1) {
            return bitmap;
        }
        // Each side is kept at least 1 pixel, so 1000x10 with sampleSize 16 becomes 62x1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / sampleSize),
                Math.max(1, bitmap.getHeight() / sampleSize), true);
    }

    /** The picture behind uri decoded no larger than about width x height. */
    public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is read once for the bounds only, then opened again for the real decode,
            // since the first pass uses it up.
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles only while both halved sides still reach the request: 4000x3000 asked as
            // 800x600 stops at 4 (500 < 800), giving 1000x750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, Uri uri, int width, int height) {
        return decodeBitmap(context, uri, width, height);
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int width, int height) {
        return decodeBitmap(context, uri, width, height);
    }

    public static Bitmap getScaledBitmap(Context context, Uri uri, int width, int height) {
        return decodeBitmap(context, uri, width, height);
    }

    /**
     * Shared by decodeFile and sampleSize(String): it halves the longer side until one more
     * halving would fall below maxSide. Bounds that can't be read leave the sample at 1.
     */
    private static int sampleSize(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
