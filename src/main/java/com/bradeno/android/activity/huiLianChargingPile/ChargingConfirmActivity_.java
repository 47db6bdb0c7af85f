/*
 * Extends the charging confirmation screen with its runtime wiring. It reads the policy entry,
 * connector id, operator id and QR code from the launch intent into the parent's fields. Once
 * content is set, it binds the layout's views and attaches click listeners to the recharge button,
 * protocol checkbox and agreement text, each forwarding to the activity's onViewClick. onCreate
 * logs an open event through ViewEventAspect and makes its own notifier current, so the later
 * setContentView calls onViewChanged, which ends by calling init; the extras are therefore in
 * place before any view is bound or init runs. The nested builder writes the same keys loadExtras
 * reads.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.SmoothCheckBox;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.runtime.reflect.Factory;

public final class ChargingConfirmActivity_ extends ChargingConfirmActivity
        implements org.androidannotations.api.view.HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder's setters and loadExtras; renaming one side alone makes
     * the value arrive unset.
     */
    public static final String EXTRA_POLICY_ENTRY = "mChargeEquipBusinessPolicyEntry";
    public static final String EXTRA_CONNECTOR_ID = "mConnectorID";
    public static final String EXTRA_OPERATOR_ID = "mOperatorID";
    public static final String EXTRA_QR_CODE = "mQRCode";
    /**
     * Static description of onCreate, built once in the static block and turned into a concrete
     * join point on each onCreate for the open-event log.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Notifier owned by this instance: onCreate makes it current while registering, and every
     * setContentView variant fires it to rebind the views.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    /**
     * The fragment's activity serves as the context, and the fragment itself is kept so
     * startForResult can deliver the result to it.
     */
    public static ChargingConfirmIntentBuilder intentBuilder(Fragment fragment) {
        return new ChargingConfirmIntentBuilder(fragment);
    }

    /**
     * Builds the same thing as intentBuilder(Context); both start from a plain context with no
     * fragment.
     */
    public static ChargingConfirmIntentBuilder intent(Context context) {
        return new ChargingConfirmIntentBuilder(context);
    }

    public static ChargingConfirmIntentBuilder intentBuilder(Context context) {
        return new ChargingConfirmIntentBuilder(context);
    }

    public static ChargingConfirmIntentBuilder intentBuilder(android.support.v4.app.Fragment supportfragment) {
        return new ChargingConfirmIntentBuilder(supportfragment);
    }

    private void initInjection(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which onCreate has just set to
        // injector, so injector is what will call this activity's onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras();
    }

    /**
     * Reads each key only if present, so a key missing from the intent leaves the field at its
     * previous value rather than nulling it, and with no extras at all nothing changes. The value
     * under the policy key must be an OrderDetail2, or the cast throws ClassCastException.
     */
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(EXTRA_POLICY_ENTRY)) {
                this.policyEntry = ((OrderDetail2) extras.getSerializable(EXTRA_POLICY_ENTRY));
            }
            if (extras.containsKey(EXTRA_CONNECTOR_ID)) {
                this.connectorId = extras.getString(EXTRA_CONNECTOR_ID);
            }
            if (extras.containsKey(EXTRA_OPERATOR_ID)) {
                this.operatorId = extras.getString(EXTRA_OPERATOR_ID);
            }
            if (extras.containsKey(EXTRA_QR_CODE)) {
                this.qrCode = extras.getString(EXTRA_QR_CODE);
            }
        }
    }

    /**
     * Runs once per class load from the static block; onCreate relies on onCreateJoinPoint being
     * non-null.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChargingConfirmActivity_.java", ChargingConfirmActivity_.class);
        onCreateJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ChargingConfirmActivity_", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 41);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each lookup returns null when the layout has no such id, which is why the listener setup
        // below checks for null first.
        this.protocolCheckBox = ((SmoothCheckBox) finder.internalFindViewById(R.id.scbProtocol));
        this.priceContainer = ((LinearLayout) finder.internalFindViewById(R.id.priceContainer));
        this.rechargeButton = ((Button) finder.internalFindViewById(R.id.btnRecharge));
        this.tvOperatorName = ((TextView) finder.internalFindViewById(R.id.tvOperatorName));
        this.tvConnectorInfo = ((TextView) finder.internalFindViewById(R.id.tvConnectorInfo));
        this.tvStationInfo = ((TextView) finder.internalFindViewById(R.id.tvStationInfo));
        this.tvEquipmentInfo = ((TextView) finder.internalFindViewById(R.id.tvEquipmentInfo));
        this.tvVoltage = ((TextView) finder.internalFindViewById(R.id.tvVoltage));
        this.tvPower = ((TextView) finder.internalFindViewById(R.id.tvPower));
        this.tvProtocolAgree = ((TextView) finder.internalFindViewById(R.id.tvProtocolAgree));

        // All three listeners pass the clicked view to onViewClick, after their repeated-click
        // filter.
        if (this.rechargeButton != null) {
            this.rechargeButton.setOnClickListener(new RechargeClickListener(this));
        }
        if (this.protocolCheckBox != null) {
            this.protocolCheckBox.setOnClickListener(new ProtocolCheckClickListener(this));
        }
        if (this.tvProtocolAgree != null) {
            this.tvProtocolAgree.setOnClickListener(new ProtocolAgreeClickListener(this));
        }
        // init runs last so it sees every bound view and the extras loaded in onCreate; each later
        // setContentView call rebinds the views, reattaches the listeners and runs init again.
        this.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The open event is logged before any injection or super.onCreate work.
            org.aspectj.lang.JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(point);
            // The previous notifier is kept and restored after super.onCreate, so listeners
            // registered later do not land in this activity's notifier.
            OnViewChangedNotifier orgBeforeInjector = OnViewChangedNotifier.replaceNotifier(injector);
            this.initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(orgBeforeInjector);
            // Setting the layout fires injector and so runs onViewChanged; it has to follow
            // loadExtras for init to see the extras.
            setContentView(R.layout.activity_charging_confirm);
        } catch (Throwable thrown) {
            // Whatever was caught, checked or not, is rethrown unchanged rather than wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change keeps the view fields pointing at the new hierarchy.
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Without this, a replacement intent would change getIntent but leave the fields as they
        // were.
        loadExtras();
    }

    /**
     * The cast to T is erased, so the original throwable escapes unwrapped; the RuntimeException
     * return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ChargingConfirmIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ChargingConfirmIntentBuilder> {
        /**
         * At most one of fragment and supportFragment is set, chosen by the constructor; both stay
         * null for the context constructor.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ChargingConfirmIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ChargingConfirmActivity_.class);
            this.fragment = fragment;
        }

        public ChargingConfirmIntentBuilder(Context context) {
            super(context, ChargingConfirmActivity_.class);
        }

        public ChargingConfirmIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChargingConfirmActivity_.class);
            this.supportFragment = fragment;
        }

        public ChargingConfirmIntentBuilder policyEntry(OrderDetail2 policyEntry) {
            return super.extra(EXTRA_POLICY_ENTRY, policyEntry);
        }

        /**
         * Alias of policyEntry that writes the same key.
         */
        public ChargingConfirmIntentBuilder orderDetail(OrderDetail2 policyEntry) {
            return policyEntry(policyEntry);
        }

        public ChargingConfirmIntentBuilder connectorId(String connectorId) {
            return super.extra(EXTRA_CONNECTOR_ID, connectorId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                Activity activityContext = (Activity) context;
                ActivityCompat.startActivityForResult(activityContext, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public ChargingConfirmIntentBuilder operatorId(String operatorId) {
            return super.extra(EXTRA_OPERATOR_ID, operatorId);
        }

        public ChargingConfirmIntentBuilder qrCode(String qrCode) {
            return super.extra(EXTRA_QR_CODE, qrCode);
        }
    }
}
