/*
 * Extends the photo big-picture activity with intent extras, saved state, view binding and click
 * wiring. onCreate logs the opening through ViewEventAspect and installs this activity's own
 * OnViewChangedNotifier while initState registers the activity and loads extras and saved albums.
 * It then restores the previous notifier and sets the layout. Setting content fires the notifier,
 * whose onViewChanged looks up the pager and the cancel and select views, attaches their listeners
 * and calls setupViews. IntentBuilder writes the same extra keys that initExtras reads.
 */
package com.draleno.album;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.resources.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PhotoBicPicActivity_ extends PhotoBicPicActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Shared by IntentBuilder's with methods and by initExtras, so the sender and the receiver use
     * the same extra names.
     */
    public final static String photoFrameIdKey = "photoFrameId";
    public final static String positionKey = "position";
    private static JoinPoint.StaticPart joinPointOnCreate;

    static {
        initJoinPoint();
    }

    /**
     * Owned by this activity; it receives the registration in initState only because onCreate
     * makes it the current notifier first.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }


    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }


    public static IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }


    private void initState(Bundle savedInstanceState) {
        // The static registration goes to whichever notifier is current, which onCreate sets to
        // viewInjector just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        initExtras();
        restoreAlbums(savedInstanceState);
    }

    private void restoreAlbums(Bundle savedInstanceState) {
        // On a first launch the bundle is null and albums keeps its existing value; the key must
        // match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            albums = savedInstanceState.getStringArrayList("albums");
        }
    }

    private void initExtras() {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        // An extra missing from the intent leaves the matching field at its previous value.
        if (extras_ != null) {
            if (extras_.containsKey(photoFrameIdKey)) {
                photoFrameId = extras_.getString(photoFrameIdKey);
            }
            if (extras_.containsKey(positionKey)) {
                position = extras_.getInt(positionKey);
            }
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PhotoBicPicActivity_.java", PhotoBicPicActivity_.class);
        joinPointOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.album.PhotoBicPicActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        viewPager = finder.internalFindViewById(ResourceIds.Id.pager);
        View tvCancel = finder.internalFindViewById(ResourceIds.Id.tvCancel);
        View tvSelect = finder.internalFindViewById(ResourceIds.Id.tvSelect);
        // Listeners are attached only to views the layout contains, while setupViews runs in every
        // case, even if the pager was not found.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new PhotoBicPicActivity_$1(PhotoBicPicActivity_.this));
        }
        if (tvSelect != null) {
            tvSelect.setOnClickListener(new PhotoBicPicActivity_$2(PhotoBicPicActivity_.this));
        }
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint problineDoublePoint = Factory.makeJP(joinPointOnCreate, this, this, savedInstanceState);
            ViewEventAspect aspect = ViewEventAspect.newInstance();
            aspect.logFragmentOpenOnCreate(problineDoublePoint);
            // The previous notifier is kept so it can be reinstated right after super.onCreate;
            // registrations made in between land on viewInjector.
            OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
            initState(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousInjector);
            // setContentView is overridden below, so this call triggers onViewChanged and the view
            // binding; it comes after initState so extras and albums are already loaded.
            setContentView(ResourceIds.Layout.activity_photo_bigpic_layout);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onCreate as the same object rather than
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written after the superclass state, under the key that restoreAlbums reads.
        savedInstanceState.putStringArrayList("albums", albums);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a replacement intent updates photoFrameId and position; keys absent
        // from it leave the old values.
        initExtras();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates;
        // the return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        /**
         * At most one of the two fragment fields is set, depending on the constructor; both stay
         * null for the Context constructor.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PhotoBicPicActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, PhotoBicPicActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PhotoBicPicActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a framework fragment, then the context, and
            // passes lastOptions from Jelly Bean on. A context that is not an Activity gets a
            // plain startActivity, so the request code is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Wraps the builder's context, which for the fragment constructors is the fragment's
            // activity.
            return new PostActivityStarter(context);
        }

        public IntentBuilder withPhotoFrameId(String photoFrameId) {
            // The key matches what initExtras reads in the started activity.
            return super.extra(photoFrameIdKey, photoFrameId);
        }

        public IntentBuilder withPosition(int position) {
            return super.extra(positionKey, position);
        }

    }

}
