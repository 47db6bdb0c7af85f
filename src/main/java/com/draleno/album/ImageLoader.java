/*
 * Shows a photo's bitmap from an in-memory cache when one is there. Otherwise it decodes the photo
 * on a two-thread pool, turns it upright and posts it back to the main thread.
 */
package com.draleno.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads album thumbnails off the main thread. A thumbnail is set only if the view still shows the
 * same photo (its tag is the photo id), since list rows are reused.
 */
public class ImageLoader {

    /**
     * Holds up to 64 bitmaps, since LruCache counts each entry as one unless sizeOf is overridden.
     */
    private final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(64);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadImage(final int photoId, final ImageView imageView, final String path) {
        Bitmap cached = cache.get(photoId);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears whatever a reused row showed, so the old photo isn't left on screen while this
        // one loads.
        imageView.setImageBitmap(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Read near 480 pixels on the longer side, which keeps thumbnails small.
                options.inSampleSize = ImageUtils.sampleSize(path);
                final Bitmap bitmap = ImageUtils.rotateBitmap(BitmapFactory.decodeFile(path, options),
                        ImageUtils.readPictureDegree(path));
                // A file that can't be decoded leaves the view blank and is not cached.
                if (bitmap == null) {
                    return;
                }
                cache.put(photoId, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag must hold the photo id as an Integer. If the row has since been
                        // bound to another photo, the bitmap is only kept in the cache.
                        if (Integer.valueOf(photoId).equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
