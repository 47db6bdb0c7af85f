/*
 * Extends ChargingEndActivity with the AndroidAnnotations runtime wiring. It reads the order extra
 * from the intent, binds the view fields to layout ids once content is set, and then calls
 * afterViews. onCreate logs an AspectJ join point through ViewEventAspect and installs its own
 * OnViewChangedNotifier around initInjector and super.onCreate. It then restores the previous
 * notifier and sets the layout, whose override fires onViewChanged. ActivityBuilder puts the order
 * into the intent and starts the activity from a support fragment, a platform fragment or a
 * context.
 */
package com.bradeno.android.activity.huiLianChargingPile;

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

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ChargingEndActivity_
        extends ChargingEndActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Same text as the literal key used in injectExtras and in the builder; a change has to be
     * made in every place.
     */
    public static final String EXTRA_CHARGE_EQUIP_POLICY_ENTRY = "mChargeEquipBusinessPolicyEntry";

    /**
     * Assigned once by the static initializer, before any onCreate runs.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    /**
     * Each setContentView override notifies this instance, which then calls onViewChanged on this
     * activity.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static ChargingEndActivity_.ActivityBuilder builder(Fragment fragment) {
        return new ActivityBuilder(fragment);
    }

    public static ChargingEndActivity_.ActivityBuilder builder(Context context) {
        return new ActivityBuilder(context);
    }

    public static ChargingEndActivity_.ActivityBuilder builder(android.support.v4.app.Fragment fragment) {
        return new ActivityBuilder(fragment);
    }

    /**
     * Registration goes to whichever notifier is current, so this must run while onCreate has
     * viewInjector installed. savedInstanceState is not used.
     */
    private void initInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    private void injectExtras() {
        // With no extras or no matching key, the field keeps its value, which is null on first
        // creation.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("mChargeEquipBusinessPolicyEntry")) {
            // The order travels as a Serializable, so OrderDetail2 must be serializable.
            this.chargeEquipBusinessPolicyEntry = ((OrderDetail2) extras_.getSerializable("mChargeEquipBusinessPolicyEntry"));
        }

    }

    // AspectJ join point for onCreate
    private static void initJoinPoints() {
        // Describes onCreate, taking a Bundle named savedInstanceState, for the aspect's logging.
        Factory factory = new Factory("ChargingEndActivity_.java", ChargingEndActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ChargingEndActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the real view, or a
        // ClassCastException follows where it is used.
        return (T) this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The rlChargeDetails id is cast to LinearLayout, so the layout must declare it as one.
        this.chargingDetailsLayout = (LinearLayout) finder.internalFindViewById(R.id.rlChargeDetails);
        this.orderAmountView = (TextView) finder.internalFindViewById(R.id.tvOrderamount);
        this.paymentView = (TextView) finder.internalFindViewById(R.id.tvPayment);
        this.feeTotalView = (TextView) finder.internalFindViewById(R.id.tvFeetotalInfo);
        this.createDateView = (TextView) finder.internalFindViewById(R.id.tvCreateDate);
        this.powerStationNameView = (TextView) finder.internalFindViewById(R.id.tvPowerstationname);
        this.orderNumberView = (TextView) finder.internalFindViewById(R.id.tvOrdernumber);
        this.chargePileCodeView = (TextView) finder.internalFindViewById(R.id.tvChargepilecode);
        this.ratedVoltageView = (TextView) finder.internalFindViewById(R.id.tvRatedvoltage);
        this.ratedCurrentView = (TextView) finder.internalFindViewById(R.id.tvRatedcurrent);
        this.ratedPowerView = (TextView) finder.internalFindViewById(R.id.tvRatedpower);
        this.chargeDurationView = (TextView) finder.internalFindViewById(R.id.tvChargeduration);
        // Runs only after every field is assigned, since fillDataViews uses them all.
        this.afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The open event is logged before any injection or super call.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
        // replaceNotifier returns the notifier that was current. It is restored after
        // super.onCreate so that listeners registered elsewhere go to their own notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Called after the restore; the overrides notify viewInjector directly, so binding still
        // happens.
        this.setContentView(R.layout.activity_charging_end);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload rebinds and reruns afterViews, so setting content again appends the
        // detail rows a second time.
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
        // The extra is read again for a new intent, but the views are not refilled.
        this.injectExtras();
    }

    static {
        ChargingEndActivity_.initJoinPoints();
    }

    /**
     * At most one of the two fragment fields is set, by the matching constructor. startForResult
     * tries, in order, the support fragment, the platform fragment, an Activity context, and then
     * a plain context.
     */
    public static class ActivityBuilder
            extends ActivityIntentBuilder<ChargingEndActivity_.ActivityBuilder> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public ActivityBuilder(Fragment fragment) {
            // The context comes from getActivity, so the fragment should be attached when the
            // builder is created.
            super(fragment.getActivity(), ChargingEndActivity_.class);
            this.fragment = fragment;
        }

        public ActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChargingEndActivity_.class);
            this.supportFragment = fragment;
        }

        public ActivityBuilder(Context context) {
            super(context, ChargingEndActivity_.class);
        }

        /**
         * orderDetail and setOrderDetail both write the same extra.
         */
        public ChargingEndActivity_.ActivityBuilder orderDetail(OrderDetail2 chargeEquipBusinessPolicyEntry) {
            return setChargeEquipBusinessPolicyEntry(chargeEquipBusinessPolicyEntry);
        }

        public ChargingEndActivity_.ActivityBuilder setOrderDetail(OrderDetail2 chargeEquipBusinessPolicyEntry) {
            return setChargeEquipBusinessPolicyEntry(chargeEquipBusinessPolicyEntry);
        }

        public ChargingEndActivity_.ActivityBuilder setChargeEquipBusinessPolicyEntry(OrderDetail2 chargeEquipBusinessPolicyEntry) {
            return super.extra("mChargeEquipBusinessPolicyEntry", chargeEquipBusinessPolicyEntry);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                // The support-fragment path passes no launch options.
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // Launch options are passed only on JELLY_BEAN and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // A non-Activity context uses startActivity, so the request code is dropped and no
                // result is returned.
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
