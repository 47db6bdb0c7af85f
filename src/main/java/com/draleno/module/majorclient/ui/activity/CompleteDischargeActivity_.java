/*
 * Builds the discharge-completion screen on top of CompleteDischargeActivity. It reads the trade
 * number and a pop flag from intent extras, saves and restores screen state through a Bundle,
 * binds views once a layout is set, and attaches the five click listeners defined alongside it.
 * onCreate swaps in this activity's notifier, registers with it, loads extras and then saved
 * state, runs the parent onCreate, puts the previous notifier back and finally sets the layout.
 * Setting any content view calls notifyViewChanged, which reaches onViewChanged to look up views,
 * attach listeners and call initViews.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.rpc.response.ehuodiapi.SelectBusinessTradeInfoByTradeNumberEntry;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class CompleteDischargeActivity_ extends CompleteDischargeActivity implements HasViews, OnViewChangedListener {
    /**
     * Extra keys read by scheduleUnloadPop; the pop extra is an int and ends up in tradeStatus.
     */
    public static final String EXTRA_TRADE_NUMBER = "tradeNumber";
    public static final String EXTRA_WHETHER_DISPLAY_POP = "whetherDisplayPop";
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Holds the listeners registered during init and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        initStaticPart();
    }

    /**
     * Carries an Intent aimed at this activity. The fragment constructors take their context from
     * the fragment's activity and keep the fragment so startForResult can launch from it.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CompleteDischargeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, CompleteDischargeActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CompleteDischargeActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder setTradeNumber(String tradeNumber) {
            return super.extra(CompleteDischargeActivity_.EXTRA_TRADE_NUMBER, tradeNumber);
        }

        public IntentBuilder setWhetherDisplayPop(int whetherDisplayPop) {
            return super.extra(CompleteDischargeActivity_.EXTRA_WHETHER_DISPLAY_POP, whetherDisplayPop);
        }

        /**
         * Launch order is support fragment, then framework fragment, then an Activity context. A
         * plain Context cannot receive a result, so the last two branches ignore requestCode and
         * just start the activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // Launch options are passed only on API 16 and up; older releases start without
                // them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }

    // Callers start this screen through intent(..).
    public static IntentBuilder intent(Context context) {
        return createBuilder(context);
    }

    public static IntentBuilder createBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder createBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder createBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The aspect logs the screen opening before anything else in onCreate runs.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, savedInstanceState);
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
            // replaceNotifier makes viewInjector the current notifier, so the registration inside
            // init lands in this activity's own notifier; the old one is put back right after
            // super.onCreate.
            OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
            // init runs before super.onCreate so tradeNumber, tradeStatus and the restored fields
            // are already set when the parent's onCreate executes.
            init(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousInjector);
            setContentView(R.layout.activity_complete_discharge);
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself; the throw keyword here only
            // satisfies the compiler, so callers see the exception unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before saved state, so saved values win: an extra tradeNumber of A with
        // a saved tradeNumber of B leaves B.
        scheduleUnloadPop();
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // When a saved Bundle exists, all four fields are overwritten, and a key missing from it
        // yields null.
        if (savedInstanceState != null) {
            this.tradeNumber = savedInstanceState.getString("tradeNumber");
            this.contacts = savedInstanceState.getParcelableArrayList("selectContactInfoListEntries");
            this.tradeInfo = (SelectBusinessTradeInfoByTradeNumberEntry) savedInstanceState.getParcelable("entry");
            this.waypointId = savedInstanceState.getString("tradeWayPointId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreState; contacts, tradeInfo and waypointId are not
        // read from intent extras, so this is their only way back after recreation.
        outState.putString("tradeNumber", this.tradeNumber);
        outState.putParcelableArrayList("selectContactInfoListEntries", this.contacts);
        outState.putParcelable("entry", this.tradeInfo);
        outState.putString("tradeWayPointId", this.waypointId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so replacing the content view reruns onViewChanged
        // and rebinds fields and listeners to the new views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads extras from the new intent; keys it lacks keep their previous field values.
        scheduleUnloadPop();
    }

    private void scheduleUnloadPop() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_TRADE_NUMBER)) {
                this.tradeNumber = extras_.getString(EXTRA_TRADE_NUMBER);
            }
            if (extras_.containsKey(EXTRA_WHETHER_DISPLAY_POP)) {
                this.tradeStatus = extras_.getInt(EXTRA_WHETHER_DISPLAY_POP);
            }
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CompleteDischargeActivity_.java", CompleteDischargeActivity_.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever view type the caller's assignment expects.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Any of these may be null if the layout lacks the id; the wiring below checks each one
        // before attaching a listener.
        this.pointCountText = (TextView) finder.internalFindViewById(R.id.tvCompleteDischarge);
        this.timeText = (TextView) finder.internalFindViewById(R.id.tvTime);
        this.addressText = (TextView) finder.internalFindViewById(R.id.tvShipperName);
        this.markerHintView = (TextView) finder.internalFindViewById(R.id.tvCollecting);
        this.pickupLabel = (TextView) finder.internalFindViewById(R.id.tvEndTransport);
        this.wkTimeFlag = (TextView) finder.internalFindViewById(R.id.tvDeliveryTime);
        this.topTitleView = (TopTitleView) finder.internalFindViewById(R.id.settings_title_bar);
        this.navLayout = (LinearLayout) finder.internalFindViewById(R.id.layNavigation);
        this.mapView = (MapView) finder.internalFindViewById(R.id.mBaiDuMap);
        this.topPanel = (LinearLayout) finder.internalFindViewById(R.id.layInfo);
        this.bottomPanel = (LinearLayout) finder.internalFindViewById(R.id.layButtonAction);
        this.unloadButton = (TextView) finder.internalFindViewById(R.id.btnOperation);
        // The phone layout is needed only for its listener, so it is held in a local rather than a
        // field.
        View view_layPhone = finder.internalFindViewById(R.id.layPhone);
        if (this.navLayout != null) {
            this.navLayout.setOnClickListener(new CompleteDischargeActivity_$1(this));
        }
        if (view_layPhone != null) {
            view_layPhone.setOnClickListener(new CompleteDischargeActivity_$2(this));
        }
        if (this.pickupLabel != null) {
            this.pickupLabel.setOnClickListener(new CompleteDischargeActivity_$3(this));
        }
        if (this.unloadButton != null) {
            this.unloadButton.setOnClickListener(new CompleteDischargeActivity_$4(this));
        }
        if (this.markerHintView != null) {
            this.markerHintView.setOnClickListener(new CompleteDischargeActivity_$5(this));
        }
        initViews();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the throwable is thrown as-is;
        // the method never returns normally.
        throw (T) thrown;
    }
}
