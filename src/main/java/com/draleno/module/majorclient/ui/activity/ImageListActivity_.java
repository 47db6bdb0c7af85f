/*
 * Extends ImageListActivity with the wiring around its lifecycle: onCreate reports the screen open
 * to ViewEventAspect, fills pictureUrls from the launching intent and then from saved state, and
 * sets the image list layout. Setting any content view tells the instance's own
 * OnViewChangedNotifier, which calls onViewChanged to bind the grid, attach the tap listener and
 * set up the adapter. The URL list is written back under the images key on save, and IntentBuilder
 * lets callers start the screen with that list from an activity, a context or either kind of
 * fragment.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;

public final class ImageListActivity_ extends ImageListActivity implements HasViews, OnViewChangedListener {

    public static final String IMAGES_KEY = "images";
    private static JoinPoint.StaticPart onCreatePointcut = null;
    /**
     * Per-instance notifier; onCreate makes it current only while init registers this activity, so
     * view changes on this activity reach onViewChanged.
     */
    private final OnViewChangedNotifier interceptor  = new OnViewChangedNotifier();

    static {
        initTracing();
    }

    public static ImageListActivity_.IntentBuilder newIntentBuilder(Fragment fragment) {
        return new ImageListActivity_.IntentBuilder(fragment);
    }

    public static ImageListActivity_.IntentBuilder newIntentBuilder(Context context) {
        return new ImageListActivity_.IntentBuilder(context);
    }

    public static ImageListActivity_.IntentBuilder newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new ImageListActivity_.IntentBuilder(fragment);
    }

    private void init(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.loadImagesFromIntent();
        // Runs after the intent load, so a saved state bundle replaces the list taken from the
        // intent extras.
        this.loadImagesFromState(bundle);
    }

    private void loadImagesFromIntent() {
        android.os.Bundle sSavedInstanceState = this.getIntent().getExtras();
        if(sSavedInstanceState != null) {
            if(sSavedInstanceState.containsKey("images")) {
                this.pictureUrls = sSavedInstanceState.getStringArrayList("images");
            }

        }
    }

    private void loadImagesFromState(Bundle bundle) {
        if(bundle != null) {
            this.pictureUrls = bundle.getStringArrayList("images");
        }

    }

    private static void initTracing() {
        Factory factory = new Factory("ImageListActivity_.java", ImageListActivity_.class);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.ImageListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, this, this, savedInstanceState);
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
        // The swap has to wrap init, because registerOnViewChangedListener attaches to whichever
        // notifier is current; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.interceptor);
        this.init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, once pictureUrls is loaded, because the resulting notifyViewChanged runs
        // onViewChanged, which sets up the adapter.
        this.setContentView(R.layout.activity_image_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.interceptor.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.interceptor.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.interceptor.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that loadImagesFromState reads when the activity is recreated.
        outState.putStringArrayList("images", this.pictureUrls);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reloads from the new intent's extras; the list is kept as it was when those extras lack
        // the images key.
        this.loadImagesFromIntent();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.gridView = (GridView) hasViews.internalFindViewById(R.id.imageList);
        // With no imageList view in the layout, no tap listener is attached, but setupAdapter
        // still runs.
        if(this.gridView != null) {
            this.gridView.setOnItemClickListener(new ImageListActivity_$1(this));
        }

        this.setupAdapter();
    }

    /**
     * Collects extras on an intent aimed at ImageListActivity_; the fragment constructors take
     * their context from the fragment's activity and keep the fragment so results come back to it.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ImageListActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ImageListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, ImageListActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ImageListActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder withImages(ArrayList<String> images) {
            // The list is stored as a Serializable extra, which loadImagesFromIntent reads back as
            // a string array list.
            return super.extra("images", (Serializable) images);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, platform fragment, then the context.
            // The support fragment path drops lastOptions, and a platform fragment gets them only
            // on Jelly Bean and later. A context that is not an Activity can only start the screen
            // plainly, so requestCode is ignored and no result comes back.
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
