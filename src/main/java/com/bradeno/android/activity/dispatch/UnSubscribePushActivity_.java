/*
 * Subclass that binds the two buttons of UnSubscribePushActivity, attaches filtering click
 * listeners to them and then calls onViewsReady. onCreate logs the opening through
 * ViewEventAspect, registers this object with its own notifier while the base onCreate runs, and
 * then sets the layout. Each setContentView overload notifies that notifier, which calls
 * onViewChanged. The nested builder launches the page from a fragment, a support fragment or a
 * context.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class UnSubscribePushActivity_
    extends UnSubscribePushActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; setContentView notifies it, which runs onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    private static JoinPoint.StaticPart onCreateSignature;

    public static UnSubscribePushActivityBuilder intent(android.app.Fragment fragment) {
        return new UnSubscribePushActivityBuilder(fragment);
    }

    public static UnSubscribePushActivityBuilder intent(Context context) {
        return new UnSubscribePushActivityBuilder(context);
    }

    public static UnSubscribePushActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new UnSubscribePushActivityBuilder(fragment);
    }

    /**
     * Has to run while viewInjector is the current notifier, as onCreate arranges, so the
     * registration lands there.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private static void initSignatures() {
        Factory factory = new Factory("UnSubscribePushActivity_.java", UnSubscribePushActivity_.class);
        onCreateSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.dispatch.UnSubscribePushActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    static {
        initSignatures();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The casts fail if these ids belong to views other than Buttons; a missing id leaves the
        // field null and no listener set.
        leftButton = ((Button) finder.internalFindViewById(R.id.btnLeft));
        rightButton = ((Button) finder.internalFindViewById(R.id.btnRight));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new UnSubscribePushActivity_$1(this));
        }
        if (rightButton!= null) {
            rightButton.setOnClickListener(new UnSubscribePushActivity_$2(this));
        }
        // Runs after both buttons and their listeners are in place, and again after any later
        // setContentView.
        onViewsReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the aspect's advice may throw checked exceptions; they are passed on unchanged
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateSignature, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // Keeps the old notifier so it can be restored after super.onCreate; registration in
            // between goes to viewInjector.
            OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
            initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousInjector);
            // The layout is set after the base onCreate, so binding and onViewsReady run once the
            // base setup has finished.
            setContentView(R.layout.activity_unsubscribe_push);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each overload notifies after the content is set, so the views looked up in onViewChanged
     * already exist.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Rethrows any Throwable unchanged without a throws clause: the unchecked cast is erased and T
     * becomes RuntimeException at the call site, so checked exceptions need no declaration. It
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Creates the intent for UnSubscribePushActivity_; this builder defines no put methods of its
     * own.
     */
    public static class UnSubscribePushActivityBuilder
        extends ActivityIntentBuilder<UnSubscribePushActivityBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Uses the host activity as context, so the fragment must be attached when the builder is
         * made.
         */
        public UnSubscribePushActivityBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), UnSubscribePushActivity_.class);
            this.fragment = fragment;
        }

        public UnSubscribePushActivityBuilder(Context context) {
            super(context, UnSubscribePushActivity_.class);
        }

        public UnSubscribePushActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UnSubscribePushActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Chooses the starter in order: support fragment (options not passed), platform fragment
         * (options from API 16), Activity context via ActivityCompat, and otherwise plain
         * startActivity, where the request code is lost and no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
