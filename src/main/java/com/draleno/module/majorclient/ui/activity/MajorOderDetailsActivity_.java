/*
 * Completes the order details screen by reading the trade number from the launch intent and
 * restoring it, along with the loaded TradeDetail, after recreation. It also binds layout views to
 * the parent's fields and wires three click listeners. onCreate swaps in its own
 * OnViewChangedNotifier so that init registers this activity on it, runs init before
 * super.onCreate, and then restores the previous notifier. The later setContentView call fires
 * notifyViewChanged, which runs onViewChanged and finally initViews. IntentBuilder is the launch
 * side, putting the trade number under the key the activity reads back.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.R;
import com.draleno.module.majorclient.ui.view.AddrPointsView;
import com.draleno.module.rpc.response.ehuodiapi.TradeDetail;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("deprecation")
public final class MajorOderDetailsActivity_ extends MajorOderDetailsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key checked in bindOrder; the "tradeNumber" literals used for extras and saved state
     * must stay equal to it.
     */
    public static final String TRADE_NUMBER_KEY = "tradeNumber";

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    /**
     * Owned by this activity. init registers on it while it is the current notifier, and each
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    static {
        bindSteps();
    }

    public static MajorOderDetailsActivity_.IntentBuilder createBuilder(android.app.Fragment fragment) {
        return new MajorOderDetailsActivity_.IntentBuilder(fragment);
    }

    public static MajorOderDetailsActivity_.IntentBuilder createBuilder(Context context) {
        return new MajorOderDetailsActivity_.IntentBuilder(context);
    }

    public static MajorOderDetailsActivity_.IntentBuilder createBuilder(android.support.v4.app.Fragment fragment) {
        return new MajorOderDetailsActivity_.IntentBuilder(fragment);
    }

    /**
     * Order matters: registration must happen while viewBinder is current, and restoreState runs
     * after bindOrder so saved values win. For example, intent number A and saved number B give
     * orderNumber B.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        bindOrder();
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            // getString returns null for a missing key, so a saved bundle without it clears the
            // number taken from the intent.
            orderNumber = savedInstanceState.getString("tradeNumber");
            // Reads back exactly what onSaveInstanceState wrote under "entry", so the cast matches
            // what was saved.
            order = (TradeDetail) savedInstanceState.getSerializable("entry");
        }
    }

    /**
     * Leaves orderNumber unchanged when there are no extras or the key is absent. It is also run
     * again from setIntent.
     */
    private void bindOrder() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TRADE_NUMBER_KEY)) {
                orderNumber = extras_.getString("tradeNumber");
            }
        }
    }

    private static void bindSteps() {
        Factory factory = new Factory("MajorOderDetailsActivity_.java", MajorOderDetailsActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.MajorOderDetailsActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    /**
     * Unchecked cast: the caller's target type must match the real view, or the assignment throws
     * ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs on every setContentView. Each field is looked up by id, and a layout without that id
     * leaves the field null.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        tvAmount = (TextView) finder.internalFindViewById(R.id.driverIncome);
        tvOrderTime = (TextView) finder.internalFindViewById(R.id.useCarTime);
        tvDriverName = (TextView) finder.internalFindViewById(R.id.routeName);
        tvTradeTime = (TextView) finder.internalFindViewById(R.id.orderNo);
        tvType = (TextView) finder.internalFindViewById(R.id.orderType);
        tvStatus = (TextView) finder.internalFindViewById(R.id.orderStatus);
        tvDistance = (TextView) finder.internalFindViewById(R.id.transitDistance);
        tvGoodsName = (TextView) finder.internalFindViewById(R.id.transitTime);
        tvPieceCount = (TextView) finder.internalFindViewById(R.id.unLoadCount);
        tvGoodsList = (TextView) finder.internalFindViewById(R.id.jobNotice);
        tvRemark = (TextView) finder.internalFindViewById(R.id.fightNo);
        tvPlate = (TextView) finder.internalFindViewById(R.id.driverName);
        tvWaybillNo = (TextView) finder.internalFindViewById(R.id.touchNubmer);
        tvSubtitle = (TextView) finder.internalFindViewById(R.id.carNubmer);
        labelDriver = (TextView) finder.internalFindViewById(R.id.driverNameLabel);
        labelPlate = (TextView) finder.internalFindViewById(R.id.carNubmerLabel);
        labelWaybill = (TextView) finder.internalFindViewById(R.id.orderNoLabel);
        labelType = (TextView) finder.internalFindViewById(R.id.orderTypeLabel);
        tvServiceFee = (TextView) finder.internalFindViewById(R.id.tvOnTimeValueAdded);
        labelRemark = (TextView) finder.internalFindViewById(R.id.tvOnTimeLabel);
        tvBusCode = (TextView) finder.internalFindViewById(R.id.tvOnTimeNoted);
        labelCash = (TextView) finder.internalFindViewById(R.id.tvCashLabel);
        tvFreight = (TextView) finder.internalFindViewById(R.id.tvCash);
        labelFuelCard = (TextView) finder.internalFindViewById(R.id.tvOilLabel);
        tvDeposit = (TextView) finder.internalFindViewById(R.id.tvOil);
        tvSfNo = (TextView) finder.internalFindViewById(R.id.tvAgentNo);
        layoutBottomLeft = (LinearLayout) finder.internalFindViewById(R.id.imageLayout);
        layoutGoods = (LinearLayout) finder.internalFindViewById(R.id.jobNoticeLayout);
        switchIcon = (ImageView) finder.internalFindViewById(R.id.turnOderStatus);
        layoutRemark = finder.internalFindViewById(R.id.fightLayout);
        layoutRowOne = finder.internalFindViewById(R.id.driverNameLayout);
        layoutRowTwo = finder.internalFindViewById(R.id.turnOrderline);
        layoutRowThree = finder.internalFindViewById(R.id.carNumberLayout);
        layoutRowFour = finder.internalFindViewById(R.id.touchNubmerLayout);
        layoutActionOne = finder.internalFindViewById(R.id.transferCountLayout);
        layoutActionTwo = finder.internalFindViewById(R.id.transferTimeLayout);
        layoutActionThree = finder.internalFindViewById(R.id.transferLayout);
        layoutActionFour = finder.internalFindViewById(R.id.transferLine);
        anchorView = finder.internalFindViewById(R.id.parrentView);
        layoutContact = finder.internalFindViewById(R.id.travelPath);
        layoutPayment = finder.internalFindViewById(R.id.onTimeAddValueLayout);
        layoutBusCode = finder.internalFindViewById(R.id.onTimeNoteLayout);
        layoutFreight = finder.internalFindViewById(R.id.oilLayout);
        layoutSfNo = finder.internalFindViewById(R.id.llAgentLayout);
        pickupPoints = (AddrPointsView) finder.internalFindViewById(R.id.loadPointView);
        deliveryPoints = (AddrPointsView) finder.internalFindViewById(R.id.unloadPointView);
        // The copy and dial buttons are kept only as locals. Each listener is attached only when
        // its view exists in the layout.
        View copy_button = finder.internalFindViewById(R.id.copyButton);
        View dial_phone_number = finder.internalFindViewById(R.id.dialPhoneNumber);
        if (copy_button != null) {
            copy_button.setOnClickListener(new MajorOderDetailsActivity_$1(this));
        }
        if (dial_phone_number != null) {
            dial_phone_number.setOnClickListener(new MajorOderDetailsActivity_$2(this));
        }
        if (layoutContact != null) {
            layoutContact.setOnClickListener(new MajorOderDetailsActivity_$3(this));
        }

        // Called last, so initViews sees every field bound and every listener attached.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen opening is logged through the aspect before any setup runs.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
        // replaceNotifier returns the notifier that was current, which is put back once init and
        // super.onCreate finish. Only registrations made in between go to viewBinder.
        OnViewChangedNotifier previousAfterInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        init(savedInstanceState);
        // orderNumber and order are already filled when the superclass onCreate runs.
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previousAfterInjector);
        // The layout is set after the notifier is restored; the override below then notifies
        // viewBinder, which calls onViewChanged.
        setContentView(R.layout.activity_major_order);

    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);

        // These keys must match the ones read in restoreState.
        out.putString("tradeNumber", orderNumber);
        out.putSerializable("entry", order);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Each variant notifies only after the view is in place, so calling it again rebinds every
        // field and attaches new listeners.
        super.setContentView(layoutResId);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads the trade number; if the key is absent, the previous
        // number stays.
        super.setIntent(newIntent);
        bindOrder();
    }

    /**
     * Builds the launch intent for this activity and remembers which kind of fragment, if any,
     * started it, so results return to that fragment.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<MajorOderDetailsActivity_.IntentBuilder> {

        /**
         * At most one of these is set, depending on the constructor; the Context constructor sets
         * neither.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder(Fragment fragment) {
            // The builder's context is the fragment's host activity, read at construction time.
            super(fragment.getActivity(), MajorOderDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, MajorOderDetailsActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MajorOderDetailsActivity_.class);
            this.fragmentSupport = fragment;
        }

        /**
         * Stores the number under the key bindOrder reads and returns the builder for chaining.
         */
        public MajorOderDetailsActivity_.IntentBuilder withTradeNumber(String tradeNumber) {
            return super.extra("tradeNumber", tradeNumber);
        }


        /**
         * Picks the starter in this order: support fragment, platform fragment, activity context,
         * then plain context. Launch options are dropped for support fragments and on platforms
         * below JELLY_BEAN. A plain context starts without a request code, so no result comes
         * back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Wraps the builder's context, not the fragment, even when a fragment started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
