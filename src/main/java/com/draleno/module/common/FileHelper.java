/*
 * Deletes and closes without throwing, and saves bitmaps as JPEG files in the app's storage
 * folder, which getExternalPackageDir picks and creates.
 */
package com.draleno.module.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File chores: deleting, closing, and saving pictures in the app's own folder. */
public class FileHelper {

    public static boolean deleteFile(File file) {
        // False when the file is null, doesn't exist or can't be removed.
        return file != null && file.exists() && file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Errors on close are dropped, so callers can use this inside finally blocks.
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** The app's folder on external storage, or its internal files folder without one. */
    public static File getExternalPackageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /** Writes the picture as a JPEG named name.jpg in the app's folder; null when that fails. */
    public static File saveBitmapAsJpg(Context context, Bitmap bitmap, String name) {
        // A file with the same name is replaced.
        File file = new File(getExternalPackageDir(context), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, so the stream is closed before the file or null
            // reaches the caller.
            closeQuietly(out);
        }
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        return saveBitmapAsJpg(context, bitmap, name);
    }

    public static File saveDefaultPicture(Context context, Bitmap bitmap) {
        // Always the same name, so each call overwrites the previous picture.jpg.
        return saveBitmapAsJpg(context, bitmap, "picture");
    }
}
