/*
 * getCameraPhotoOrientation and rotateBitmap work as a pair, the first giving the angle and the
 * second applying it. Both getCompressBm forms decode twice, once for the bounds and once with a
 * power-of-two sample size. Nothing here recycles a bitmap, so callers own every one returned.
 */
package com.bradeno.manager.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/** Camera pictures: read them scaled down, and turn them upright by their EXIF orientation. */
public class PictureManageUtil {

    /** The degrees (0, 90, 180 or 270) the picture file must be turned to stand upright. */
    public static int getCameraPhotoOrientation(String path) {
        try {
            // A file without the tag reads as ORIENTATION_NORMAL, mirrored orientations also fall
            // to 0, and any read error returns 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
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

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            // The same object comes back, not a copy, when nothing needs turning.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap. For 90 or 270 degrees its width and height swap, and filtering
        // smooths the turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture file read at most about 1280 pixels on its longer side; null when it can't be read. */
    public static Bitmap getCompressBm(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads the bounds only and allocates no pixels. On failure outWidth and
        // outHeight are -1, so the loop is skipped and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits, so 4000x3000 gives 2 and then 4, decoding
        // to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The picture behind the URI, read at about the given size; null when it can't be read. */
    public static Bitmap getCompressBm(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample as long as neither side would fall below the request. For
            // example, 4000x3000 asking for 1000x750 ends at sample 4, which is exactly 1000x750.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            // Decodes from a second stream because the bounds pass consumed the first one.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
