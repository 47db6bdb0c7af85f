/*
 * Runs after every finished image load and fades the image in only when its URI is not yet in the
 * shared list. The URI is then added, so any later listener instance for the same URI skips the
 * fade.
 */
package com.draleno.pictureBrowsing.photoview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in the first time its URI is shown; later displays of the same URI appear at
 * once. Screens clear the list of shown URIs when they close (the four names are one list).
 */
public class DefaultImageLoadListener extends SimpleImageLoadingListener {

    /**
     * Synchronized so loads finishing on different threads can call contains and add; this
     * listener only ever adds to it.
     */
    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    public static final List<String> loadedImages = displayedImages;
    public static final List<String> listeners = displayedImages;
    public static final List<String> cache = displayedImages;

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load (null bitmap) or a non-ImageView target never records the URI, so the next
        // successful display of it still fades.
        if (loadedImage != null && view instanceof ImageView && !displayedImages.contains(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
            displayedImages.add(imageUri);
        }
    }
}
