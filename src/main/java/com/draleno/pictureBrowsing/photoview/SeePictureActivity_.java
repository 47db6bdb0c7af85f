/*
 * Copies the launching intent's extras into SeePictureActivity's fields and then builds the
 * screen. It also offers a builder whose setters store values under the key constants declared
 * here. A caller chains setters, then starts the activity, and onCreate reads the same keys back.
 */
package com.draleno.pictureBrowsing.photoview;

import android.content.Context;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Reads the launch extras into SeePictureActivity; launch it through intent(...). The builder's
 * several names for the picture (imagePath, pictureUrl, imageUrls, imageUrl) fill one extra, and
 * those for the download/delete switch (enableDownload, editable, showDelete) another.
 */
public final class SeePictureActivity_ extends SeePictureActivity {

    public static final String LOCAL_IMAGE_EXTRA = "localImage";
    public static final String IMAGE_URL_EXTRA = "imageUrl";
    public static final String EDITABLE_EXTRA = "editable";

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras both fields keep their defaults, false and null, so the screen opens
        // empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            localImage = extras.getBoolean(LOCAL_IMAGE_EXTRA, false);
            imageUrl = extras.getString(IMAGE_URL_EXTRA);
        }
        // Called last so setupViews sees the values just read.
        setupViews();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, SeePictureActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder localImage(boolean localImage) {
            return super.extra(LOCAL_IMAGE_EXTRA, localImage);
        }

        /**
         * All four picture setters write the same key, so the last one called wins, e.g.
         * imagePath(a) then imageUrl(b) launches with b.
         */
        public IntentBuilder imagePath(String imagePath) {
            return super.extra(IMAGE_URL_EXTRA, imagePath);
        }

        public IntentBuilder pictureUrl(String pictureUrl) {
            return super.extra(IMAGE_URL_EXTRA, pictureUrl);
        }

        public IntentBuilder imageUrls(String imageUrls) {
            return super.extra(IMAGE_URL_EXTRA, imageUrls);
        }

        public IntentBuilder imageUrl(String imageUrl) {
            return super.extra(IMAGE_URL_EXTRA, imageUrl);
        }

        /**
         * The three switch setters share one key in the same way, so the last call wins.
         */
        public IntentBuilder enableDownload(boolean enableDownload) {
            return super.extra(EDITABLE_EXTRA, enableDownload);
        }

        public IntentBuilder editable(boolean editable) {
            return super.extra(EDITABLE_EXTRA, editable);
        }

        public IntentBuilder showDelete(boolean showDelete) {
            return super.extra(EDITABLE_EXTRA, showDelete);
        }
    }
}
