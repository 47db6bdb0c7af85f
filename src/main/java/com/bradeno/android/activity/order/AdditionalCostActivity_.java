/*
 * Activity subclass that reads four string extras into the parent's fields, binds the layout's
 * views and click listeners, and reports onCreate to ViewEventAspect. onCreate installs its own
 * OnViewChangedNotifier, registers itself and reads the extras, runs the parent onCreate, then
 * restores the previous notifier and sets the layout. Each setContentView overload notifies the
 * injector, which calls onViewChanged to look up views, attach the four listener classes and call
 * initViews and initContext. IntentBuilder writes the same extra keys, so callers can launch the
 * screen from a Context or either fragment type.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class AdditionalCostActivity_ extends AdditionalCostActivity implements HasViews, OnViewChangedListener {
    /**
     * These keys are shared by IntentBuilder, which writes them, and submitAdditionalCost, which
     * reads them; changing a string on one side alone breaks the handoff.
     */
    public static final String TRADE_NUMBER = "tradeNumber";
    public static final String GOODS_WEIGHT = "goodsweight";
    public static final String GOODS_VOLUME = "goodsvolume";
    public static final String FROM_PHONE = "fromphone";
    /**
     * onCreate join point, built once at class load and reused on every onCreate call.
     */
    private static JoinPoint.StaticPart tracePoint = null;
    /**
     * Per-instance notifier that every setContentView overload calls, so onViewChanged rebinds
     * views each time the content is replaced.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    public static IntentBuilder intentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    /**
     * Runs while injector is the current notifier, so the registration attaches this activity to
     * its own notifier and not the one that was active before.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        submitAdditionalCost();
    }

    /**
     * Copies only the extras that are present. A null bundle or an absent key leaves the field at
     * its current value, so after setIntent a key missing from the new intent keeps the old value.
     */
    private void submitAdditionalCost() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TRADE_NUMBER)) {
                this.tradeNumber = extras_.getString(TRADE_NUMBER);
            }
            if (extras_.containsKey(GOODS_WEIGHT)) {
                this.goodsWeight = extras_.getString(GOODS_WEIGHT);
            }
            if (extras_.containsKey(GOODS_VOLUME)) {
                this.goodsVolume = extras_.getString(GOODS_VOLUME);
            }
            if (extras_.containsKey(FROM_PHONE)) {
                this.fromPhone = extras_.getString(FROM_PHONE);
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AdditionalCostActivity_.java", AdditionalCostActivity_.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.order.AdditionalCostActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that values carried by a replacement intent overwrite the fields.
        submitAdditionalCost();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the inflated layout lacks that id; the cast throws
        // ClassCastException if an id belongs to a different view type.
        this.ivHeader = (ImageView) hasViews.internalFindViewById(R.id.go_back);
        this.ivLoading = (ImageView) hasViews.internalFindViewById(R.id.iv_anim);
        this.llContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llPhoneNumber);
        this.tvTotal = (TextView) hasViews.internalFindViewById(R.id.tv_total_fee);
        this.tvError = (TextView) hasViews.internalFindViewById(R.id.tv_over_hint);
        this.tvTotalLabel = (TextView) hasViews.internalFindViewById(R.id.view_right_text);
        this.tvAmount = (TextView) hasViews.internalFindViewById(R.id.tv_df_value);
        this.tvTip = (TextView) hasViews.internalFindViewById(R.id.tv_dagnqian_df);
        this.tvExtraUnit = (TextView) hasViews.internalFindViewById(R.id.tv_yuan);
        this.tvCalculate = (TextView) hasViews.internalFindViewById(R.id.tv_jisuan);
        this.etFirstInput = (EditText) hasViews.internalFindViewById(R.id.ed_dun);
        this.etSecondInput = (EditText) hasViews.internalFindViewById(R.id.ed_fang);
        this.etExtraAmount = (EditText) hasViews.internalFindViewById(R.id.ed_tzf);
        this.cbUnloadFee = (CheckBox) hasViews.internalFindViewById(R.id.chk_zxf);
        this.cbStairFee = (CheckBox) hasViews.internalFindViewById(R.id.chk_slf);
        this.cbOtherFee = (CheckBox) hasViews.internalFindViewById(R.id.chk_qtf);
        // Listeners go only on views that were found; all four forward the clicked view to the
        // same gotoClick.
        if (this.ivHeader != null) {
            this.ivHeader.setOnClickListener(new AdditionalCostActivity_$1(this));
        }
        if (this.llContainer != null) {
            this.llContainer.setOnClickListener(new AdditionalCostActivity_$2(this));
        }
        if (this.tvCalculate != null) {
            this.tvCalculate.setOnClickListener(new AdditionalCostActivity_$3(this));
        }
        if (this.tvTotalLabel != null) {
            this.tvTotalLabel.setOnClickListener(new AdditionalCostActivity_$4(this));
        }
        // Called after every field above is assigned, so these parent methods can read the bound
        // views.
        initViews();
        initContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this, savedInstanceState);
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
            // replaceNotifier returns the notifier it displaces; that notifier is put back right
            // after super.onCreate, so only this activity's setup runs against injector.
            OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
            initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousInjector);
            // Called after the notifier swap; setContentView notifies injector directly, so views
            // are still bound here.
            setContentView(R.layout.activity_additional_cost);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onCreate unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Wraps the launch intent. The constructors choose the starting context, and the typed setters
     * add extras under the shared keys.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // A platform fragment supplies its host activity as the context and is kept so
            // startForResult can launch through it.
            super(fragment.getActivity(), AdditionalCostActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, AdditionalCostActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdditionalCostActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder tradeNumber(String tradeNumber) {
            return super.extra(AdditionalCostActivity_.TRADE_NUMBER, tradeNumber);
        }

        public IntentBuilder goodsWeight(String goodsWeight) {
            return super.extra(AdditionalCostActivity_.GOODS_WEIGHT, goodsWeight);
        }

        public IntentBuilder goodsVolume(String goodsVolume) {
            return super.extra(AdditionalCostActivity_.GOODS_VOLUME, goodsVolume);
        }

        public IntentBuilder fromPhone(String fromPhone) {
            return super.extra(AdditionalCostActivity_.FROM_PHONE, fromPhone);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in priority order: support fragment, platform fragment, an
            // Activity context via ActivityCompat, and otherwise plain startActivity, which
            // ignores requestCode and returns no result.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // From JELLY_BEAN on, the stored options bundle is passed; older versions drop it.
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
}
