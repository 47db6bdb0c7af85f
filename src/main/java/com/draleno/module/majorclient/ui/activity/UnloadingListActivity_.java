/*
 * Subclass that wires UnloadingListActivity's annotated fields. It copies intent extras into them,
 * restores them from saved state, binds views and click listeners, and offers a fluent
 * IntentBuilder for starting the screen. onCreate installs its own OnViewChangedNotifier just long
 * enough to register this activity, so every later setContentView call reaches onViewChanged,
 * which finds the views, attaches the listener classes and then calls initViews. Saved state is
 * read after extras, so after recreation the saved values win. Extras, saved state and the builder
 * all use the key constants declared here.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draleno.module.majorclient.R;
import com.draleno.module.rpc.response.ehuodiapi.SelectDistributeWaypointsEntry;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class UnloadingListActivity_ extends UnloadingListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by injectExtras, restoreSavedState, onSaveInstanceState and
     * IntentBuilder. Renaming one changes what every sender and reader must use.
     */
    public final static String ENTRY_LIST_KEY = "entryList";
    public final static String TRADE_NUMBER_KEY = "tradeNumber";
    public final static String IS_POS_KEY = "isPos";
    public final static String ORDER_WAY_KEY = "orderWay";
    public final static String ROUTE_TYPE_KEY = "routeType";
    public final static String DELEGATE_AMOUNT_KEY = "delegateAmount";
    public final static String DELEGATE_STATUS_KEY = "delegateStatus";
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Notifier owned by this activity. Every setContentView overload calls it to trigger
     * onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        initOnCreateJoinPoint();
    }

    /**
     * Platform-fragment variant: the fragment's activity becomes the context, and startForResult
     * returns results to the fragment.
     */
    public static UnloadingListActivity_.IntentBuilder builderFor(final Fragment fragment) {
        return new UnloadingListActivity_.IntentBuilder(fragment);
    }

    // Callers start this screen through intent(..).
    public static UnloadingListActivity_.IntentBuilder intent(final Context context) {
        return builderFor(context);
    }

    public static UnloadingListActivity_.IntentBuilder builderFor(final Context context) {
        return new UnloadingListActivity_.IntentBuilder(context);
    }

    /**
     * Support-library fragment variant. startForResult prefers this fragment over every other
     * target.
     */
    public static UnloadingListActivity_.IntentBuilder builderFor(final android.support.v4.app.Fragment fragment) {
        return new UnloadingListActivity_.IntentBuilder(fragment);
    }

    /**
     * Registration goes to whichever notifier is current, and onCreate has just made that
     * viewInjector. Extras load first so that saved state can overwrite them.
     */
    private void initInjection(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
        restoreSavedState(savedInstanceState);
    }

    /**
     * Null on a fresh start, which leaves the injected extras in place. Otherwise every field is
     * replaced, and a missing key reads back as null, false or 0.
     */
    private void restoreSavedState(final Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            entryList = savedInstanceState.getParcelableArrayList(ENTRY_LIST_KEY);
            tradeNumber = savedInstanceState.getString(TRADE_NUMBER_KEY);
            isPos = savedInstanceState.getBoolean(IS_POS_KEY);
            orderWay = savedInstanceState.getString(ORDER_WAY_KEY);
            routeType = savedInstanceState.getString(ROUTE_TYPE_KEY);
            delegateAmount = savedInstanceState.getString(DELEGATE_AMOUNT_KEY);
            delegateStatus = savedInstanceState.getString(DELEGATE_STATUS_KEY);
            position = savedInstanceState.getInt("position");
        }
    }

    /**
     * The bundle is null when the intent has no extras. Only keys present are copied, so an absent
     * extra leaves its field at its previous value.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ENTRY_LIST_KEY)) {
                entryList = extras_.getParcelableArrayList(ENTRY_LIST_KEY);
            }
            if (extras_.containsKey(TRADE_NUMBER_KEY)) {
                tradeNumber = extras_.getString(TRADE_NUMBER_KEY);
            }
            if (extras_.containsKey(IS_POS_KEY)) {
                isPos = extras_.getBoolean(IS_POS_KEY);
            }
            if (extras_.containsKey(ORDER_WAY_KEY)) {
                orderWay = extras_.getString(ORDER_WAY_KEY);
            }
            if (extras_.containsKey(ROUTE_TYPE_KEY)) {
                routeType = extras_.getString(ROUTE_TYPE_KEY);
            }
            if (extras_.containsKey(DELEGATE_AMOUNT_KEY)) {
                delegateAmount = extras_.getString(DELEGATE_AMOUNT_KEY);
            }
            if (extras_.containsKey(DELEGATE_STATUS_KEY)) {
                delegateStatus = extras_.getString(DELEGATE_STATUS_KEY);
            }
        }
    }

    private static void initOnCreateJoinPoint() {
        Factory factory = new Factory("UnloadingListActivity_.java", UnloadingListActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.UnloadingListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 47);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Runs from viewInjector after each setContentView. Each listener is attached only if its view
     * was found in the layout, and initViews runs last, after listView and the hint layout are
     * assigned.
     */
    @Override
    public void onViewChanged(final HasViews provider) {
        listView = ((ListView) provider.internalFindViewById(R.id.lvListView));
        firstUnloadInfoLayout = ((RelativeLayout) provider.internalFindViewById(R.id.rlFirstUnloadInfo));
        firstUnloadInfoImage = ((ImageView) provider.internalFindViewById(R.id.imgFirstUnloadInfo));
        {
            if (firstUnloadInfoImage!= null) {
                firstUnloadInfoImage.setOnClickListener(new UnloadingListActivity_$1(this));
            }
        }
        {
            if (listView!= null) {
                listView.setOnItemClickListener(new UnloadingListActivity_$2(this));
            }
        }
        initViews();
    }

    /**
     * Order matters. viewInjector replaces the current notifier only around initInjection and
     * super.onCreate, and the previous notifier is restored before setContentView, which then
     * notifies viewInjector directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        try {
            com.draleno.module.analytics.ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
            initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousViewInjector);
            // Inflating here triggers onViewChanged and so initViews, after the fields have been
            // injected.
            setContentView(R.layout.activity_unloading_list);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Writes every injected field and position under the keys restoreSavedState reads, after the
     * base class saves its own state.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(ENTRY_LIST_KEY, entryList);
        outState.putString(TRADE_NUMBER_KEY, tradeNumber);
        outState.putBoolean(IS_POS_KEY, isPos);
        outState.putString(ORDER_WAY_KEY, orderWay);
        outState.putString(ROUTE_TYPE_KEY, routeType);
        outState.putString(DELEGATE_AMOUNT_KEY, delegateAmount);
        outState.putString(DELEGATE_STATUS_KEY, delegateStatus);
        outState.putInt("position", ((int) position));
    }

    /**
     * All three setContentView overloads notify viewInjector, so the views are rebound whichever
     * form is used.
     */
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * A replaced intent re-reads its extras into the fields, with the same present-keys-only rule
     * as on creation.
     */
    @Override
    public void setIntent(final Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Collects extras under this class's keys and starts UnloadingListActivity_. The setX methods
     * and their shorter-named counterparts write the same keys, and paymentStatus writes the
     * delegate status key.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<UnloadingListActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * The fragment's activity is used as the context, so the fragment must be attached to an
         * activity when the builder is created.
         */
        public IntentBuilder(final Fragment fragment) {
            super(fragment.getActivity(), UnloadingListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(final Context context) {
            super(context, UnloadingListActivity_.class);
        }

        public IntentBuilder(final android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UnloadingListActivity_.class);
            supportFragment = fragment;
        }

        public UnloadingListActivity_.IntentBuilder setTradeNumber(final String tradeNumber) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(TRADE_NUMBER_KEY, tradeNumber));
        }

        public UnloadingListActivity_.IntentBuilder setEntryList(final ArrayList<SelectDistributeWaypointsEntry> entryList) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(ENTRY_LIST_KEY, ((Serializable) entryList)));
        }

        public UnloadingListActivity_.IntentBuilder setPos(final boolean pos) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(IS_POS_KEY, pos));
        }

        // OrderOperationApi sets the extras under these names.
        public UnloadingListActivity_.IntentBuilder tradeNumber(final String tradeNumber) {
            return setTradeNumber(tradeNumber);
        }

        public UnloadingListActivity_.IntentBuilder waypoints(final ArrayList<SelectDistributeWaypointsEntry> entryList) {
            return setEntryList(entryList);
        }

        public UnloadingListActivity_.IntentBuilder pos(final boolean pos) {
            return setPos(pos);
        }

        public UnloadingListActivity_.IntentBuilder orderWay(final String orderWay) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(ORDER_WAY_KEY, orderWay));
        }

        public UnloadingListActivity_.IntentBuilder routeType(final String routeType) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(ROUTE_TYPE_KEY, routeType));
        }

        public UnloadingListActivity_.IntentBuilder delegateAmount(final String delegateAmount) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(DELEGATE_AMOUNT_KEY, delegateAmount));
        }

        public UnloadingListActivity_.IntentBuilder paymentStatus(final String paymentStatus) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(DELEGATE_STATUS_KEY, paymentStatus));
        }

        /**
         * Routing order is support fragment, then platform fragment, then an Activity context, and
         * the first two deliver the result to the fragment. A context that is not an Activity can
         * only start the screen, so requestCode is ignored and no result comes back. Launch
         * options are passed to the platform fragment or plain context only on API 16 or newer.
         */
        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.JELLY_BEAN)) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.JELLY_BEAN)) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public UnloadingListActivity_.IntentBuilder setOrderWay(final String orderWay) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(ORDER_WAY_KEY, orderWay));
        }

        public UnloadingListActivity_.IntentBuilder setRouteType(final String routeType) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(ROUTE_TYPE_KEY, routeType));
        }

        public UnloadingListActivity_.IntentBuilder setDelegateAmount(final String delegateAmount) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(DELEGATE_AMOUNT_KEY, delegateAmount));
        }

        public UnloadingListActivity_.IntentBuilder setDelegateStatus(final String delegateStatus) {
            return ((UnloadingListActivity_.IntentBuilder) super.extra(DELEGATE_STATUS_KEY, delegateStatus));
        }

    }

}
