/*
 * Builds the concrete order-detail screen on top of ShuttleBusDetailsActivity. It reads the trade
 * number from the launching intent, binds every view field once the layout is set, attaches the
 * click listeners and then calls init. onCreate installs the activity's own OnViewChangedNotifier
 * while super.onCreate runs, and each setContentView variant fires that notifier, which calls
 * onViewChanged. IntentBuilder lets callers put the trade key into the intent extras and start the
 * screen from a support fragment, a platform fragment or a context.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ShuttleBusDetailsActivity_ extends ShuttleBusDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This is the extra key that IntentBuilder writes and listenForLayout reads, so both sides
     * depend on this one string.
     */
    public final static String TRADE_KEY = "tradeKey";
    /**
     * This notifier belongs to the activity, and setContentView always fires it, whichever
     * notifier is installed globally.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Each intent factory returns a new builder, so no settings carry over between launches.
     */
    public static IntentBuilder intent(Fragment fragment) {
        return (new IntentBuilder(fragment));
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return (new IntentBuilder(fragment));
    }

    public static IntentBuilder intent(Context context) {
        return (new IntentBuilder(context));
    }

    /**
     * Must run while this activity's notifier is installed, because the static register call adds
     * the listener to whichever notifier is current.
     */
    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        listenForLayout();
    }

    private void listenForLayout() {
        // Null extras or a missing key leave tradeNumber as it was. A key that is present with a
        // null value sets tradeNumber to null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TRADE_KEY)) {
                this.tradeNumber = extras_.getString(TRADE_KEY);
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type shows up as a ClassCastException at the
        // caller's cast, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs from notifyViewChanged after the layout is set, so each lookup below depends on
        // activity_vehicle_details being in place. An id that is absent from the layout leaves its
        // field null.
        priceTotalText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvCostStatus);
        surchargeText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvFromAddressMemo);
        statusText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvOrderStatus);
        tradeNumberText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvOrderNumber);
        driverNameText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvStartingPoint);
        feeText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvIncome);
        fromNameText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvPlaceLoadingTerminalContact);
        fromPhoneText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvPlaceLoadingTerminalCall);
        ownerNameText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.terminalContact);
        ownerPhoneText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvTerminalCall);
        tagText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvInsure);
        goodsWeightText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvGoodsWeight);
        goodsCountText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvGoodsLength);
        payTypeText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvValueAddedService);
        goodsNameText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvGoodsName);
        addressText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvEnd);
        goodsVolumeText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvGoodsVolume);
        extraFeeText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvRemarkInformation);
        settleText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvContacts);
        phoneText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvContactNumber);
        timeText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvReleaseTime);
        dateText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvInputCarData);
        secondaryText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvToAddressMemo);
        payInfoText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tvBaoXian);
        statusIcon = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgOrderStatus);
        startIcon = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgStartIcon);
        nameIcon = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgPlaceLoadingTerminalContact);
        phoneIcon = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgPlaceLoadingTerminalCall);
        endIcon = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgEndIcon);
        ownerNameIcon = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.terminalContact_img);
        ownerPhoneIcon = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgTerminalCall);
        pictureGrid = (MenuGridView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.mvPhotosDocument);
        addCostButton = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tv_vehicle_zhuijai_btn);
        addCostParent = (RelativeLayout)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.rl_zhuijia_parent);
        driverAddCostText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tv_vehicle_driver_zhuijia);
        ownerAddCostText = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tv_vehicle_owner_zhuijia);
        incomeParent = (LinearLayout)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.ll_income_parent);
        extraInfoLayout = (LinearLayout)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.layRemarkInformation);
        paymentLayout = (LinearLayout)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.layValueAddedService);
        pictureLayout = (LinearLayout)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.layPhotosDocuments);
        promptImage = (ImageView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.imgPrompt);
        driverAddCostLabel = (TextView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.tv_vehicle_driver_zhuijia_label);
        titleView = (TopTitleView)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.settings_title_bar);
        warningFrame = (FrameLayout)finder.internalFindViewById(com.ixlaria.goodstaxi.R.id.flTrackRecord);
        // Each listener is attached only when its view was found, so a layout without one of these
        // ids skips that listener instead of failing.
        if (addCostButton!= null) {
            addCostButton.setOnClickListener(new ShuttleBusDetailsActivity_$1(this));
        }
        if (incomeParent!= null) {
            incomeParent.setOnClickListener(new ShuttleBusDetailsActivity_$3(this));
        }
        if (driverAddCostText!= null) {
            driverAddCostText.setOnClickListener(new ShuttleBusDetailsActivity_$4(this));
        }
        if (ownerAddCostText!= null) {
            ownerAddCostText.setOnClickListener(new ShuttleBusDetailsActivity_$5(this));
        }
        if (driverNameText!= null) {
            driverNameText.setOnClickListener(new ShuttleBusDetailsActivity_$6(this));
        }
        if (addressText!= null) {
            addressText.setOnClickListener(new ShuttleBusEndAddressClickListener(this));
        }
        if (fromPhoneText!= null) {
            fromPhoneText.setOnClickListener(new ShuttleBusCallDriverClickListener(this));
        }
        if (ownerPhoneText!= null) {
            ownerPhoneText.setOnClickListener(new ShuttleBusCallOwnerClickListener(this));
        }
        if (warningFrame!= null) {
            warningFrame.setOnClickListener(new ShuttleBusDetailsActivity_$10(this));
        }
        if (pictureGrid!= null) {
            // The grid uses an item listener, so the tapped position reaches showPicture.
            pictureGrid.setOnItemClickListener(new ShuttleBusDetailsActivity_$2(this));
        }
        // Called last, after every field and listener is set, so init can use any bound view.
        init();
    }

    /**
     * Declared with '= null' before the static block, so the block's later assignment wins. Moving
     * this line below the block would leave it null by the time onCreate runs.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        updateStatusIcon();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Built and logged before anything else, so the screen opening is recorded even if
            // super.onCreate then throws.
            JoinPoint joinPoint_ = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint_);
            // The previous global notifier is saved and restored right after super.onCreate, so
            // only the registration in between goes to this activity's notifier.
            OnViewChangedNotifier previousViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
            registerViewChangedListener(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousViewChangedNotifier_);
            // Runs after the previous notifier is restored. It still binds the views because
            // setContentView fires the activity's own notifier field, not the global one.
            setContentView(com.ixlaria.goodstaxi.R.layout.activity_vehicle_details);
        } catch (Throwable throwable) {
            // Any Throwable from the steps above, checked or not, leaves onCreate unchanged and
            // without being declared.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after super returns, so onViewChanged sees the new
        // views. Calling one again rebinds the fields and attaches fresh listeners.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that a new intent's trade key replaces tradeNumber. A new intent
        // without the key keeps the old value.
        listenForLayout();
    }

    private static void updateStatusIcon() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_.class);
        // Called only from the static block, so onCreateStaticPart is ready before any onCreate.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
    }

    // Rethrows the given throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * At most one of fragment and supportFragment is set, depending on the constructor used.
         * startForResult checks the support one first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ShuttleBusDetailsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity is taken as the context for the intent when the builder is
            // created.
            super(fragment.getActivity(), ShuttleBusDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShuttleBusDetailsActivity_.class);
            this.supportFragment = fragment;
        }

        public ShuttleBusDetailsActivity_.IntentBuilder tradeKey(String tradeKey) {
            // Every alias below ends here, so all of them write the same TRADE_KEY extra and the
            // last call wins.
            return super.extra(TRADE_KEY, tradeKey);
        }

        // The names the callers (push, message centre, order list, home page) set the trade key by.
        public ShuttleBusDetailsActivity_.IntentBuilder orderId(String tradeKey) { return tradeKey(tradeKey); }
        public ShuttleBusDetailsActivity_.IntentBuilder orderNo(String tradeKey) { return tradeKey(tradeKey); }
        public ShuttleBusDetailsActivity_.IntentBuilder id(String tradeKey) { return tradeKey(tradeKey); }
        public ShuttleBusDetailsActivity_.IntentBuilder regularNumber(String tradeKey) { return tradeKey(tradeKey); }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then platform fragment, then
            // an Activity context, then any other context.
            if (supportFragment!= null) {
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Launch options are passed only on JELLY_BEAN and later, and older
                        // devices start without them.
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // From an Activity the request code is kept, so that activity's
                        // onActivityResult receives the result.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // A non-Activity context cannot receive a result, so requestCode is
                            // ignored here.
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned on every route, and built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
