/*
 * Extends ChargingStartActivity to read its intent extras, bind its views, attach the stop-button
 * listener and provide an intent builder. onCreate logs the opening, makes its own notifier
 * current, and bindInjector registers this activity and copies the extras into
 * chargeEquipPolicyEntry and connectorId before super.onCreate runs. setContentView then triggers
 * onViewChanged, which finds the views, attaches the listener and calls init. setIntent re-reads
 * the extras when the intent is replaced, and IntentBuilder writes the same two extras and picks
 * the launch route.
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
import android.widget.Button;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.runtime.reflect.Factory;

public final class ChargingStartActivity_ extends ChargingStartActivity implements org.androidannotations.api.view.HasViews, OnViewChangedListener {

    public static final String EXTRA_CHARGE_EQUIP_POLICY_ENTRY = "mChargeEquipBusinessPolicyEntry";
    public static final String EXTRA_CONNECTOR_ID = "mConnectorID";
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static IntentBuilder builder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    private void bindInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Extras are copied here, before super.onCreate and before the layout is set, so init sees
        // them when onViewChanged calls it.
        this.injectExtras();
    }

    private void injectExtras() {
        Intent intent = this.getIntent();
        Bundle extras_ = intent.getExtras();
        // A missing bundle or key leaves the field as it was, so a later intent without a key does
        // not clear its value.
        if(extras_ != null) {
            if(extras_.containsKey(EXTRA_CHARGE_EQUIP_POLICY_ENTRY)) {
                // The cast expects an OrderDetail2 stored under this key, as
                // IntentBuilder.setChargeEquipPolicyEntry writes it.
                this.chargeEquipPolicyEntry = (OrderDetail2)extras_.getSerializable(EXTRA_CHARGE_EQUIP_POLICY_ENTRY);
            }

            if(extras_.containsKey(EXTRA_CONNECTOR_ID)) {
                this.connectorId = extras_.getString(EXTRA_CONNECTOR_ID);
            }
        }

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChargingStartActivity_.java", ChargingStartActivity_.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ChargingStartActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The layout ids differ in case from the field names, for example tvOrdernumber for
        // tvOrderNumber.
        tvOrderNumber = (TextView)hasViews.internalFindViewById(R.id.tvOrdernumber);
        tvPowerStationName = (TextView)hasViews.internalFindViewById(R.id.tvPowerstationname);
        tvVoltageUpperLimits = (TextView)hasViews.internalFindViewById(R.id.tvVoltageupperlimits);
        tvElectricCurrent = (TextView)hasViews.internalFindViewById(R.id.tvElectriccurrent);
        tvPower = (TextView)hasViews.internalFindViewById(R.id.tvPower);
        btnStopCharging = (Button)hasViews.internalFindViewById(R.id.btnStopCharging);
        // Only the stop button gets a listener, and only when the layout contains it.
        if(btnStopCharging != null) {
            this.btnStopCharging.setOnClickListener(new ChargingStartActivity_$1(this));
        }

        // Runs after every lookup, so each later setContentView call runs initData again with the
        // current extras.
        this.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.aspectj.lang.JoinPoint createJoinPoint = Factory.makeJP(joinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(createJoinPoint);
        // While super.onCreate runs, this activity's notifier is current; the previous one is
        // restored right after.
        OnViewChangedNotifier previousInjector_ = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.bindInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector_);
        // The layout is set last; the overridden setContentView notifies this.injector, which
        // binds the views and calls init.
        this.setContentView(R.layout.activity_charging_start);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the new intent; the views are not refilled until init runs
        // again.
        this.injectExtras();
    }

    static {
        initJoinPoints();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ChargingStartActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ChargingStartActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChargingStartActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Stores the entry under mChargeEquipBusinessPolicyEntry; orderDetail and policyEntry are
         * aliases that call this method.
         */
        public IntentBuilder setChargeEquipPolicyEntry(OrderDetail2 chargeEquipPolicyEntry) {
            return super.extra("mChargeEquipBusinessPolicyEntry", chargeEquipPolicyEntry);
        }

        public IntentBuilder orderDetail(OrderDetail2 chargeEquipPolicyEntry) {
            return setChargeEquipPolicyEntry(chargeEquipPolicyEntry);
        }

        public IntentBuilder policyEntry(OrderDetail2 chargeEquipPolicyEntry) {
            return setChargeEquipPolicyEntry(chargeEquipPolicyEntry);
        }

        /**
         * Alias of setConnectorId, writing the mConnectorID extra.
         */
        public IntentBuilder connectorId(String connectorId) {
            return setConnectorId(connectorId);
        }

        public IntentBuilder setConnectorId(String connectorId) {
            return super.extra("mConnectorID", connectorId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a framework fragment, then an Activity context; any
            // other context falls back to plain startActivity, which ignores requestCode.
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

            // The returned starter wraps the builder's context, even when a fragment launched the
            // activity.
            return new PostActivityStarter(this.context);
        }
    }
}
