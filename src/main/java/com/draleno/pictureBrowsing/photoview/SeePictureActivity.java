/*
 * Makes a black PhotoView the whole screen and hands the picture address to the shared ImageLoader
 * with the fade listener; the subclass fills localImage and imageUrl from the extras before
 * calling setupViews.
 */
package com.draleno.pictureBrowsing.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bradeno.manager.ui.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one picture full screen: imageUrl is a web address, or a file path when localImage is set.
 * A tap closes it. SeePictureActivity_ reads the extras.
 */
public class SeePictureActivity extends Activity {

    boolean localImage;
    String imageUrl;

    /**
     * Must run after the fields are set; with imageUrl null the screen stays black and only the
     * tap-to-close works.
     */
    void setupViews() {
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(photoView);
        if (imageUrl != null) {
            ImageLoader.getInstance().displayImage(localImage && !imageUrl.contains("://") ? "file://" + imageUrl : imageUrl,
                    photoView, new DefaultImageLoadListener());
        }
    }
}
