/*
 * Extends the charging detail screen with its runtime wiring. It copies the order id from the
 * launch intent into the parent's field, binds the twelve view fields when content is set, and
 * then calls afterViews, which starts the detail request. onCreate logs an open event, makes this
 * instance's notifier current while it registers itself and reads the extra, and restores the
 * previous notifier after super.onCreate. Finally it sets the layout, which triggers the binding.
 * The nested builder puts the order id under the same key loadExtras reads and starts the screen
 * from a fragment, support fragment or context.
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

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.runtime.reflect.Factory;

public final class ChargingDetailActivity_ extends ChargingDetailActivity
        implements org.androidannotations.api.view.HasViews, OnViewChangedListener {

    /**
     * Must match the key the builder writes; its text is the parent field's name.
     */
    public static final String EXTRA_HUILIAN_CHARGE_ORDER_ID = "huilianChargeorderId";
    /**
     * 日志埋点信息
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Fired by each setContentView variant so the view fields follow the current hierarchy.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    /**
     * Uses the fragment's activity as context and keeps the fragment so startForResult can target
     * it.
     */
    public static ChargingDetailIntentBuilder intentBuilder(Fragment fragment) {
        return new ChargingDetailIntentBuilder(fragment);
    }

    public static ChargingDetailIntentBuilder intent(Context context) {
        return new ChargingDetailIntentBuilder(context);
    }

    public static ChargingDetailIntentBuilder intentBuilder(Context context) {
        return new ChargingDetailIntentBuilder(context);
    }

    public static ChargingDetailIntentBuilder intentBuilder(android.support.v4.app.Fragment supportfragment) {
        return new ChargingDetailIntentBuilder(supportfragment);
    }

    private void initInjection(Bundle savedInstanceState) {
        // Registers with the notifier onCreate has just made current, which is injector.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras();
    }

    private void loadExtras() {
        // The id is left untouched when the intent has no extras or lacks the key, including when
        // called from setIntent.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_HUILIAN_CHARGE_ORDER_ID)) {
            this.huilianChargeorderId = extras.getString(EXTRA_HUILIAN_CHARGE_ORDER_ID);
        }
    }

    /**
     * Runs once from the static block; onCreate needs onCreateJoinPoint to be set.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChargingDetailActivity_.java", ChargingDetailActivity_.class);
        onCreateJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ChargingDetailActivity_", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 35);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Resolves ids in this activity's content view for onViewChanged.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // An id missing from the current layout leaves its field null.
        this.tvChargMoney = ((TextView) finder.internalFindViewById(R.id.tv_charg_money));
        this.tvChargDetailMoney = ((TextView) finder.internalFindViewById(R.id.tv_charg_detail_money));
        this.tvChargPayMoney = ((TextView) finder.internalFindViewById(R.id.tv_charg_pay_money));
        this.tvChargTime = ((TextView) finder.internalFindViewById(R.id.tv_charg_time));
        this.tvChargZhuangName = ((TextView) finder.internalFindViewById(R.id.tv_charg_zhuang_name));
        this.tvChargNumber = ((TextView) finder.internalFindViewById(R.id.tv_charg_number));
        this.tvChargZhuangNumber = ((TextView) finder.internalFindViewById(R.id.tv_charg_zhuang_number));
        this.tvChargVoltage = ((TextView) finder.internalFindViewById(R.id.tv_charg_voltage));
        this.tvChargElectricity = ((TextView) finder.internalFindViewById(R.id.tv_charg_electricity));
        this.tvChargPower = ((TextView) finder.internalFindViewById(R.id.tv_charg_power));
        this.tvChargFrame = ((TextView) finder.internalFindViewById(R.id.tv_charg_frame));
        this.llChargFragme = ((LinearLayout) finder.internalFindViewById(R.id.ll_charg_fragme));

        // afterViews is called only after all fields are set, so the request and its later display
        // find the views; every later setContentView repeats both the binding and the request.
        this.afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            org.aspectj.lang.JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(point);
            // Keeping the previous notifier lets it be restored after super.onCreate, so this
            // activity's registration stays confined to injector.
            OnViewChangedNotifier orgBeforeInjector = OnViewChangedNotifier.replaceNotifier(injector);
            this.initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(orgBeforeInjector);
            // Setting the layout after the extras are loaded lets afterViews see the order id.
            setContentView(R.layout.activity_charging_detail);
        } catch (Throwable thrown) {
            // Any caught throwable, checked or not, propagates unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Refreshes the order id from a replacement intent; the detail is not requested again
        // here.
        loadExtras();
    }

    /**
     * Erasure makes the cast a no-op, so the throwable leaves as it is; the return type only lets
     * the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ChargingDetailIntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<ChargingDetailIntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ChargingDetailIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ChargingDetailActivity_.class);
            this.fragment = fragment;
        }

        public ChargingDetailIntentBuilder(Context context) {
            super(context, ChargingDetailActivity_.class);
        }

        public ChargingDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChargingDetailActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Alias that writes the same extra as huilianChargeOrderId.
         */
        public ChargingDetailIntentBuilder chargeOrder(String huilianChargeOrderId) {
            return huilianChargeOrderId(huilianChargeOrderId);
        }

        public ChargingDetailIntentBuilder huilianChargeOrderId(String huilianChargeOrderId) {
            return super.extra(EXTRA_HUILIAN_CHARGE_ORDER_ID, huilianChargeOrderId);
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
                ActivityCompat.startActivityForResult(activityContext, intent, requestCode,
                        lastOptions);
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
}
