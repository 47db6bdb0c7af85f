/*
 * Subclass of CollectServiceChargeActivity that injects launch extras and views, and provides an
 * intent builder to start it. onCreate logs the open, then reads extras into the parent's fields
 * before super.onCreate runs, and then sets the layout. Each setContentView call notifies the
 * activity's own view notifier, which calls onViewChanged. onViewChanged looks up the views,
 * attaches seven click listeners that all route to onViewClicked, and calls bindData.
 * IntentBuilder writes the three extras under the same keys the activity reads back.
 */
package com.bradeno.android.activity.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.WaitingFee;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class CollectServiceChargeActivity_
        extends CollectServiceChargeActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier whose listener is this activity once initInjection has run inside
     * onCreate.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Extra key; the same literal is used in noFeeItemChecked and in the builder's setter, so a
     * rename must change all three places.
     */
    public final static String EXTRA_CONTACT_SHIPPER = "contactShipper";
    public final static String EXTRA_TRADE_NUMBER = "tradeNumber";
    public final static String EXTRA_SELECT_WAIT_TIME_ENTRY = "selectWaitTimeEntry";
    /**
     * Static part for the onCreate trace, set by the static initializer before any instance
     * exists.
     */
    private static JoinPoint.StaticPart traceFactory;

    static {
        buildFeeItemList();
    }

    public static CollectServiceChargeActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new CollectServiceChargeActivity_.IntentBuilder(fragment);
    }

    public static CollectServiceChargeActivity_.IntentBuilder intentBuilder(Context context) {
        return new CollectServiceChargeActivity_.IntentBuilder(context);
    }

    public static CollectServiceChargeActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new CollectServiceChargeActivity_.IntentBuilder(supportFragment);
    }

    private void initInjection(Bundle savedInstanceState) {
        // Registers with the notifier current at the time of the call. onCreate installs
        // viewInjector first, so the listener lands on this activity's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noFeeItemChecked();
    }

    // Copies the launch extras into the activity's fields.
    private void noFeeItemChecked() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, the matching field keeps its previous value.
        if (extras_!= null) {
            if (extras_.containsKey("contactShipper")) {
                phoneNumber = extras_.getString("contactShipper");
            }
            if (extras_.containsKey("tradeNumber")) {
                orderId = extras_.getString("tradeNumber");
            }
            if (extras_.containsKey("selectWaitTimeEntry")) {
                // A value under this key that is not a WaitingFee makes the cast throw.
                feeInfo= ((WaitingFee) extras_.getSerializable("selectWaitTimeEntry"));
            }
        }
    }


    // Builds the static join point used to trace onCreate.
    private static void buildFeeItemList(){
        Factory factory = new Factory("CollectServiceChargeActivity_.java", CollectServiceChargeActivity_.class);
        traceFactory = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.order.CollectServiceChargeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"),40);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Generic result: a view of the wrong type fails at the cast in onViewChanged.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field is null if the current layout lacks that id. The null checks below then skip
        // attaching a listener.
        imgClose = ((ImageView) finder.internalFindViewById(R.id.imgClose));
        handlingChargesIcon = ((ImageView) finder.internalFindViewById(R.id.imgHandlingCharges));
        parkingRateIcon = ((ImageView) finder.internalFindViewById(R.id.imgParkingRate));
        highSpeedBridgeIcon = ((ImageView) finder.internalFindViewById(R.id.imgHighSpeedBridge));
        tvSendOut = ((TextView) finder.internalFindViewById(R.id.tvSendOut));
        tvTotalFee = ((TextView) finder.internalFindViewById(R.id.tvServiceChargeCost));
        tvOvertimeDuration = ((TextView) finder.internalFindViewById(R.id.tvOvertime));
        tvParkingDuration = ((TextView) finder.internalFindViewById(R.id.tvTotalTime));
        tvNoOvertime = ((TextView) finder.internalFindViewById(R.id.tvNoTimeout));
        tvHandlingCharges = ((TextView) finder.internalFindViewById(R.id.tvHandlingCharges));
        tvParkingRate = ((TextView) finder.internalFindViewById(R.id.tvParkingRate));
        tvHighSpeedBridge = ((TextView) finder.internalFindViewById(R.id.tvHighSpeedBridge));
        tvServiceTariffDescription = ((TextView) finder.internalFindViewById(R.id.tvServiceTariffDescription));
        etOvertimeFee = ((EditText) finder.internalFindViewById(R.id.etOvertimeFee));
        etServiceFee = ((EditText) finder.internalFindViewById(R.id.etServiceCharge));
        flHandlingCharges = ((FrameLayout) finder.internalFindViewById(R.id.flHandlingCharges));
        flParkingRate = ((FrameLayout) finder.internalFindViewById(R.id.flParkingRate));
        flHighSpeedBridge = ((FrameLayout) finder.internalFindViewById(R.id.flHighSpeedBridge));
        layContactShipper = ((LinearLayout) finder.internalFindViewById(R.id.layContactShipper));
        layOvertimeFee = ((LinearLayout) finder.internalFindViewById(R.id.layOvertimeFee));
        layCharges = ((LinearLayout) finder.internalFindViewById(R.id.layTotalTime));
        layNoOrderInfo = ((LinearLayout) finder.internalFindViewById(R.id.layOperationNotStandard));
        if (tvSendOut!= null) {
            // Each listener keeps a reference to this activity and forwards the click to
            // onViewClicked after the debounce check.
            tvSendOut.setOnClickListener(new CollectServiceChargeActivity_$1(this));
        }
        if (flHandlingCharges!= null) {
            flHandlingCharges.setOnClickListener(new CollectServiceChargeActivity_$2(this));
        }
        if (flParkingRate!= null) {
            flParkingRate.setOnClickListener(new CollectServiceChargeActivity_$3(this));
        }
        if (imgClose!= null) {
            imgClose.setOnClickListener(new CollectServiceChargeActivity_$4(this));
        }
        if (flHighSpeedBridge!= null) {
            flHighSpeedBridge.setOnClickListener(new CollectServiceChargeActivity_$5(this));
        }
        if (layContactShipper!= null) {
            layContactShipper.setOnClickListener(new CollectServiceChargeActivity_$6(this));
        }
        if (tvServiceTariffDescription!= null) {
            tvServiceTariffDescription.setOnClickListener(new CollectServiceChargeActivity_$7(this));
        }
        // Runs after every field above is assigned. Because every setContentView overload
        // notifies, each call rebinds views, attaches fresh listeners and calls bindData again.
        bindData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The open is logged before any other work in onCreate.
        ViewEventAspect.aspectOf().logFragmentOpenOnCreate(Factory.makeJP(traceFactory,this,this,savedInstanceState));
        // Installs this activity's notifier only for the injection step, and the previous one is
        // restored right after super.onCreate. Extras are read before super.onCreate, so the
        // parent sees phoneNumber, orderId and feeInfo already set.
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // Called after the notifier is restored, but notification goes through this.viewInjector
        // directly, so onViewChanged still runs.
        setContentView(R.layout.activity_collect_service_charge);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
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
        // Re-reads extras from the new intent. Keys absent there leave the old field values in
        // place.
        noFeeItemChecked();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<CollectServiceChargeActivity_.IntentBuilder>
    {

        /**
         * Each constructor sets at most one of these two fields; startForResult checks them in
         * order.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CollectServiceChargeActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the context for the intent.
            super(fragment.getActivity(), CollectServiceChargeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CollectServiceChargeActivity_.class);
            this.supportFragment = supportFragment;
        }

        public CollectServiceChargeActivity_.IntentBuilder setSelectWaitTimeEntry(WaitingFee waitingFee) {
             // extra returns the builder type, so the setters can be chained.
             return super.extra("selectWaitTimeEntry", waitingFee);
        }

        public CollectServiceChargeActivity_.IntentBuilder setContactShipper(String contactShipper) {
             return super.extra("contactShipper", contactShipper);
        }

        public CollectServiceChargeActivity_.IntentBuilder setTradeNumber(String tradeNumber) {
             return super.extra("tradeNumber", tradeNumber);
        }



        @Override
        public PostActivityStarter startForResult(int code) {
            // Priority: support fragment first, then framework fragment, then an Activity context,
            // then any other context.
            if (supportFragment != null) {
                this.supportFragment.startActivityForResult(super.intent, code);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Launch options are passed only on JELLY_BEAN or later; older versions
                        // use the two-argument call.
                        this.fragment.startActivityForResult(super.intent, code, super.lastOptions);
                    } else {
                        this.fragment.startActivityForResult(super.intent, code);
                    }
                } else {
                    // A context that is not an Activity cannot receive a result, so it falls back
                    // to startActivity and code is ignored.
                    if (super.context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) super.context), super.intent, code, super.lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            super.context.startActivity(super.intent, super.lastOptions);
                        } else {
                            super.context.startActivity(super.intent);
                        }
                    }
                }
            }
            // Wraps the builder's context, whichever launch path was taken.
            return (new PostActivityStarter(super.context));
        }

    }

}
