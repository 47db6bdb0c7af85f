/*
 * Extends DriverCollegeActivity with view binding, click wiring and a fluent way to start the
 * screen. onCreate logs creation and registers the activity with a private OnViewChangedNotifier
 * while the superclass initializes, then sets the layout. Each setContentView override notifies
 * that notifier, which calls back onViewChanged. onViewChanged looks up views into inherited
 * fields, attaches the seven numbered listeners and calls initViews. IntentBuilder and the static
 * intent methods build the launch Intent, and startForResult chooses how to start it from the kind
 * of caller.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.DriverSchool.data.DriverSchoolHelper;
import com.bradeno.manager.ui.customUI.WipeUpLinearLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DriverCollegeActivity_ extends DriverCollegeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Static description of onCreate, built once in the static block and used for creation
     * logging.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * Per-instance notifier; it dispatches only to listeners registered while it is the current
     * notifier during onCreate.
     */
    private final OnViewChangedNotifier interceptor = new OnViewChangedNotifier();

    static {
        initJoinPoint();
    }

    /**
     * The Intent builder for simple starting the Activity.
     *
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null when built from a Context.
         */
        private Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, DriverCollegeActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), DriverCollegeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DriverCollegeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start target is chosen in this order: support fragment, platform fragment,
            // Activity context, then any other Context, so results go to the fragment when one was
            // given.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The overload taking an options Bundle exists from JELLY_BEAN on; older devices
                // start without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DriverCollegeActivity_.java", DriverCollegeActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Creation is logged first, before any superclass work.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logActivityCreate(joinPoint);
            // While interceptor is current, the static registration in initManagers attaches this
            // activity to it; restoring the previous notifier afterwards leaves the global one as
            // it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(interceptor);
            initManagers(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Runs last, after initManagers has set driverSchoolHelper, so the onViewChanged and
            // initViews triggered here can use it.
            setContentView(R.layout.activity_driver_college);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves onCreate unchanged through rethrow, which
            // needs no throws clause.
            throw rethrow(thrown);
        }
    }

    private void initManagers(Bundle savedInstanceState) {
        // The static call registers with whichever notifier is current, which is interceptor when
        // reached from onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        driverSchoolHelper = DriverSchoolHelper.newInstance(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a wrong assumed type fails with
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every setContentView variant notifies after the superclass installs the views, so
        // lookups in onViewChanged find them; calling it again rebinds fields and listeners.
        interceptor.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        interceptor.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        interceptor.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup yields null when the current layout has no view with that id, which is why each
        // listener below is attached behind a null check.
        essenceTab = (TextView) finder.internalFindViewById(R.id.tvEssence);
        newestTab = (TextView) finder.internalFindViewById(R.id.tvNewest);
        essenceLine = (TextView) finder.internalFindViewById(R.id.tvEssenceLine);
        newestLine = (TextView) finder.internalFindViewById(R.id.tvNewestLine);
        driverConditionImage = (ImageView) finder.internalFindViewById(R.id.imgDriverCondition);
        collegeHeadImage = (ImageView) finder.internalFindViewById(R.id.imgCollegeHead);
        articleListView = (ListView) finder.internalFindViewById(R.id.listArticleCollection);
        essenceLayout = (RelativeLayout) finder.internalFindViewById(R.id.rlEssence);
        newestLayout = (RelativeLayout) finder.internalFindViewById(R.id.rlNewest);
        noDataLayout = (LinearLayout) finder.internalFindViewById(R.id.layNoData);
        articleLayout = (FrameLayout) finder.internalFindViewById(R.id.flArticle);
        introductionTutorialLayout = (FrameLayout) finder.internalFindViewById(R.id.flIntroductionTutorial);
        cargoStoryLayout = (FrameLayout) finder.internalFindViewById(R.id.flCargoStory);
        vocationalTrainingLayout = (FrameLayout) finder.internalFindViewById(R.id.flVocationalTraining);
        wipeUpLayout = (WipeUpLinearLayout) finder.internalFindViewById(R.id.wlWipeUp);
        if (introductionTutorialLayout != null) {
            introductionTutorialLayout.setOnClickListener(new DriverCollegeActivity_$1(this));
        }
        if (cargoStoryLayout != null) {
            cargoStoryLayout.setOnClickListener(new DriverCollegeActivity_$2(this));
        }
        if (vocationalTrainingLayout != null) {
            vocationalTrainingLayout.setOnClickListener(new DriverCollegeActivity_$3(this));
        }
        if (essenceLayout != null) {
            essenceLayout.setOnClickListener(new DriverCollegeActivity_$4(this));
        }
        if (newestLayout != null) {
            newestLayout.setOnClickListener(new DriverCollegeActivity_$5(this));
        }
        if (collegeHeadImage != null) {
            collegeHeadImage.setOnClickListener(new DriverCollegeActivity_$6(this));
        }
        if (articleListView != null) {
            articleListView.setOnItemClickListener(new DriverCollegeActivity_$7(this));
        }
        // Called after every field and listener is in place, so initViews can use any of them.
        initViews();
    }

    /**
     * Same erasure trick as in the item click listener: throws the Throwable unchanged so onCreate
     * needs no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
