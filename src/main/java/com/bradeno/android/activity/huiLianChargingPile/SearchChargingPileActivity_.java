/*
 * Concrete activity that binds the views, wires listeners and calls initViews, plus a builder for
 * starting the screen. onCreate logs the open through ViewEventAspect and swaps in this instance's
 * OnViewChangedNotifier while initInjection registers the activity and super.onCreate runs. It
 * then restores the previous notifier and sets the layout. Every setContentView overload calls
 * notifyViewChanged, which reaches onViewChanged: that looks views up by id, attaches the four
 * listener classes and runs initViews. IntentBuilder launches the screen for a result from a
 * support fragment, a framework fragment, an activity or a plain context.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SearchChargingPileActivity_ extends SearchChargingPileActivity implements HasViews, OnViewChangedListener {

    /**
     * Join point description for onCreate, made once by initStaticParts at class load.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Notifier this activity registers with; registration goes to whichever notifier is current,
     * so it must be swapped in before initInjection.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Builder for launches from a framework fragment, whose activity becomes the context.
     */
    public static SearchChargingPileActivity_.IntentBuilder builder(Fragment fragment) {
        return new SearchChargingPileActivity_.IntentBuilder(fragment);

    }

    public static SearchChargingPileActivity_.IntentBuilder builder(Context context) {
        return new SearchChargingPileActivity_.IntentBuilder(context);

    }

    public static SearchChargingPileActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new SearchChargingPileActivity_.IntentBuilder(fragment);

    }

    private static void initStaticParts() {
        Factory factory = new Factory("SearchChargingPileActivity_.java", SearchChargingPileActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.SearchChargingPileActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    /**
     * Lets the notifier's view lookups go through this activity's own findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids must match the layout: a missing one leaves its field null; the checks below skip
        // that listener, but initViews uses searchInput, clearButton and resultList unchecked.
        searchInput = (EditText) hasViews.internalFindViewById(R.id.etSearchChargingStation);
        clearButton = (ImageView) hasViews.internalFindViewById(R.id.imgClear);
        resultsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.laySearchResults);
        resultList = (ListView) hasViews.internalFindViewById(R.id.listView);
        noResultsText = (TextView) hasViews.internalFindViewById(R.id.tvNoResults);
        // These two views have no fields; they are looked up only to attach listeners.
        View cancelView = hasViews.internalFindViewById(R.id.tvCancel);
        View searchStationView = hasViews.internalFindViewById(R.id.rlSearchPowerStation);
        if (cancelView != null) {
            // Each view gets its own listener class, all ending in onViewClick, which switches on
            // the view id.
            cancelView.setOnClickListener(new SearchChargingPileActivity_$1(this));
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new SearchChargingPileActivity_$2(this));
        }
        if (searchStationView != null) {
            searchStationView.setOnClickListener(new SearchChargingPileActivity_$3(this));
        }
        if (resultList != null) {
            // Row taps go through the item listener to onStationSelected.
            resultList.setOnItemClickListener(new SearchChargingPileActivity_$4(this));
        }
        // Called last, so initViews sees every bound field and attached listener.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(SearchChargingPileActivity_.onCreateStaticPart, (Object) this, (Object) this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);

            // This instance's notifier must be current while initInjection registers the activity;
            // restoring the previous one afterwards returns the shared notifier to its earlier
            // state.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
            initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Setting the layout after super.onCreate fires notifyViewChanged, so binding and
            // initViews happen only then.
            setContentView(R.layout.activity_search_charging_pile);
        } catch (Throwable throwable) {
            // Rethrows anything from logging or creation unchanged, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies, so any later content change rebinds fields and listeners and
        // runs initViews again.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }

    /**
     * Intent builder targeting this class; it remembers which fragment, if any, started it so
     * results return there.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<SearchChargingPileActivity_.IntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, SearchChargingPileActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SearchChargingPileActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SearchChargingPileActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Launcher priority: support fragment, then framework fragment, then an Activity context.
         * A non-activity context can only call startActivity, so requestCode is dropped and no
         * result comes back. lastOptions is passed only on JELLY_BEAN or newer, except on the
         * Activity path, where ActivityCompat receives it directly.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
                        ActivityCompat.startActivityForResult(
                                ((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned for follow-up calls on the launching context.
            return new PostActivityStarter(context);
        }

    }

}
