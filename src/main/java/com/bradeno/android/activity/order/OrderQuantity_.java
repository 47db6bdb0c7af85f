/*
 * Extends the OrderQuantity activity with state handling and view wiring. It takes a trade number
 * and a picture URL from the launching intent, keeps the trade number across recreation, and binds
 * layout views to fields once the layout is set. onCreate makes its own OnViewChangedNotifier
 * current while injectState registers the activity, then puts the previous notifier back and calls
 * setContentView. Each setContentView overload then runs onViewChanged, which looks up the views,
 * attaches six click listeners that all call gotoClick with the clicked view, and calls initViews.
 * IntentBuilder builds and starts the intent that carries the extras.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.bradeno.android.activity.myCenter.MenuGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;

public final class OrderQuantity_ extends OrderQuantity implements HasViews, OnViewChangedListener {
    /**
     * Key for the trade number in intents and in saved state. readExtras, restoreTradeNumber,
     * onSaveInstanceState and the builder each repeat this string as a literal, so a change has to
     * be made in all of them.
     */
    public static final String EXTRA_TRADE_NUMBER = "tradeNumber";
    /**
     * Extra key for the picture URL. readExtras reads it and setPictureUrl writes it, and it is
     * never put into saved state.
     */
    public static final String EXTRA_PICTURE_URL = "orderFoodPictureUrl";
    /**
     * Notifier owned by this activity. onCreate makes it current while the activity registers
     * itself, and each setContentView calls notifyViewChanged on it so that onViewChanged runs.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Builder for launching from a framework fragment. startForResult then starts the activity
     * from that fragment rather than from the context.
     */
    public static OrderQuantity_.IntentBuilder newIntentBuilder(Fragment fragment) {
        return new OrderQuantity_.IntentBuilder(fragment);
    }

    /**
     * Alias of newIntentBuilder(Context), as is intentBuilder below.
     */
    public static OrderQuantity_.IntentBuilder intent(Context context) { return newIntentBuilder(context); }

    public static OrderQuantity_.IntentBuilder intentBuilder(Context context) { return newIntentBuilder(context); }

    /**
     * startForResult starts from this context. Only an Activity context can receive a result.
     */
    public static OrderQuantity_.IntentBuilder newIntentBuilder(Context context) {
        return new OrderQuantity_.IntentBuilder(context);
    }

    /**
     * Builder for a support-library fragment. startForResult checks this fragment before any other
     * launcher.
     */
    public static OrderQuantity_.IntentBuilder newIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new OrderQuantity_.IntentBuilder(fragment);
    }

    /**
     * Registers this activity with whichever notifier is current, so it must run while onCreate
     * has injector swapped in. It then reads the extras and lets saved state override them.
     */
    private void injectState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readExtras();
        this.restoreTradeNumber(savedInstanceState);
    }

    private void restoreTradeNumber(Bundle savedInstanceState) {
        // On first creation the bundle is null and the extra stays. On recreation the saved value,
        // which onSaveInstanceState always writes, replaces the extra.
        if(savedInstanceState != null) {
            this.tradeNumber = savedInstanceState.getString("tradeNumber");
        }

    }

    /**
     * A field is overwritten only when its key is present, so with no extras, or with a key
     * missing, the field keeps its earlier value. Because of this, setIntent changes only what the
     * new intent carries.
     */
    private void readExtras() {
        Bundle extras__ = this.getIntent().getExtras();
        if(extras__ != null) {
            if(extras__.containsKey("tradeNumber")) {
                this.tradeNumber = extras__.getString("tradeNumber");
            }

            if(extras__.containsKey("orderFoodPictureUrl")) {
                this.pictureUrl = extras__.getString("orderFoodPictureUrl");
            }
        }

    }

    /**
     * Unchecked cast: a caller that casts the result to the wrong view type gets a
     * ClassCastException at that point.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    /**
     * Runs after every setContentView. Any id missing from the layout leaves its field null, which
     * is why each listener below is attached only after a null check.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.serviceChargeLayout = (RelativeLayout) finder.internalFindViewById(R.id.rlServiceCharge);
        this.ratingBar = (RatingBar) finder.internalFindViewById(R.id.rbDriverEvaluationStars);
        this.titleView = (TopTitleView) finder.internalFindViewById(R.id.ttTitleBar);
        this.statusIcon = (ImageView) finder.internalFindViewById(R.id.imgOrderStatus);
        this.startIcon = (ImageView) finder.internalFindViewById(R.id.imgStartIcon);
        this.endIcon = (ImageView) finder.internalFindViewById(R.id.imgEndIcon);
        this.contactIcon = (ImageView) finder.internalFindViewById(R.id.imgTerminalContact);
        this.loadingContactIcon = (ImageView) finder.internalFindViewById(R.id.imgPlaceLoadingTerminalContact);
        this.callIcon = (ImageView) finder.internalFindViewById(R.id.imgPlaceLoadingTerminalCall);
        this.secondCallIcon = (ImageView) finder.internalFindViewById(R.id.imgTerminalCall);
        this.payIcon = (ImageView) finder.internalFindViewById(R.id.imgPayType);
        this.tagIcon = (ImageView) finder.internalFindViewById(R.id.imgInsure);
        this.collectIcon = (ImageView) finder.internalFindViewById(R.id.imgCollectionStatus);
        this.headerImage = (ImageView) finder.internalFindViewById(R.id.imgTrackRecord);
        this.serviceChargeTip = (ImageView) finder.internalFindViewById(R.id.imgPrompt);
        this.statusText = (TextView) finder.internalFindViewById(R.id.tvOrderStatus);
        this.orderNoText = (TextView) finder.internalFindViewById(R.id.tvOrderNumber);
        this.orderDateText = (TextView) finder.internalFindViewById(R.id.tvPaymentCountdown);
        this.routeText = (TextView) finder.internalFindViewById(R.id.tvEnd);
        this.phoneText = (TextView) finder.internalFindViewById(R.id.tvTerminalContact);
        this.loaderPhoneText = (TextView) finder.internalFindViewById(R.id.tvTerminalCall);
        this.senderText = (TextView) finder.internalFindViewById(R.id.tvStartingPoint);
        this.orderTitleText = (TextView) finder.internalFindViewById(R.id.tvPlaceLoadingTerminalContact);
        this.receiverPhoneText = (TextView) finder.internalFindViewById(R.id.tvPlaceLoadingTerminalCall);
        this.priceText = (TextView) finder.internalFindViewById(R.id.tvIncome);
        this.bonusText = (TextView) finder.internalFindViewById(R.id.tvRewardInfo);
        this.weightText = (TextView) finder.internalFindViewById(R.id.tvGoodsWeight);
        this.volumeText = (TextView) finder.internalFindViewById(R.id.tvGoodsVolume);
        this.lengthText = (TextView) finder.internalFindViewById(R.id.tvGoodsLength);
        this.receiptServiceText = (TextView) finder.internalFindViewById(R.id.tvValueAddedService);
        this.noteText = (TextView) finder.internalFindViewById(R.id.tvGoodsName);
        this.ownerNoteText = (TextView) finder.internalFindViewById(R.id.tvRemarkInformation);
        this.secretText = (TextView) finder.internalFindViewById(R.id.tvContacts);
        this.timeText = (TextView) finder.internalFindViewById(R.id.tvContactNumber);
        this.tradeNumberText = (TextView) finder.internalFindViewById(R.id.tvReleaseTime);
        this.createTimeText = (TextView) finder.internalFindViewById(R.id.tvInputCarData);
        this.ownerRemarkText = (TextView) finder.internalFindViewById(R.id.tvToAddressMemo);
        this.addressText = (TextView) finder.internalFindViewById(R.id.tvRequiredModels);
        this.ratingText = (TextView) finder.internalFindViewById(R.id.tvDriverEvaluation);
        this.priceLabelText = (TextView) finder.internalFindViewById(R.id.tvRevenueCopy);
        this.distanceText = (TextView) finder.internalFindViewById(R.id.tvCarrierVehicle);
        this.serviceChargeText = (TextView) finder.internalFindViewById(R.id.tvOtherCost);
        this.fromAddressNoteText = (TextView) finder.internalFindViewById(R.id.tvFromAddressMemo);
        this.serviceChargeAmountText = (TextView) finder.internalFindViewById(R.id.tvServiceChargeCost);
        this.serviceChargeLabel = (TextView) finder.internalFindViewById(R.id.tvServiceChargeReceived);
        this.payStatusText = (TextView) finder.internalFindViewById(R.id.tvServiceChargeStatus);
        this.serviceChargeButton = (TextView) finder.internalFindViewById(R.id.tvServiceChargeClick);
        this.trackAnchorView = (TextView) finder.internalFindViewById(R.id.tvServiceChargeTitle);
        this.menuGrid = (MenuGridView) finder.internalFindViewById(R.id.mgPhotosDocuments);
        this.picturePanel = (FrameLayout) finder.internalFindViewById(R.id.fl_order_detail_picture_parent);
        this.pictureImage = (ImageView) finder.internalFindViewById(R.id.iv_order_detailr_picture);
        this.trackContainer = (LinearLayout) finder.internalFindViewById(R.id.layApproach);
        this.contactLayout = (LinearLayout) finder.internalFindViewById(R.id.layPhotosDocuments);
        this.ratingLayout = (LinearLayout) finder.internalFindViewById(R.id.layEvaluationSubmitted);
        this.loadingLayout = (LinearLayout) finder.internalFindViewById(R.id.layTrackRecord);
        this.receiptLayout = (LinearLayout) finder.internalFindViewById(R.id.layValueAddedService);
        this.ownerNoteLayout = (LinearLayout) finder.internalFindViewById(R.id.layRemarkInformation);
        // The income view is looked up only to set its listener and is not kept in a field.
        View view = finder.internalFindViewById(R.id.lv_order_detail_income);
        if(view != null) {
            view.setOnClickListener(new IncomeClickListener(this));
        }

        if(this.receiverPhoneText != null) {
            this.receiverPhoneText.setOnClickListener(new ReceiverPhoneClickListener(this));
        }

        if(this.loaderPhoneText != null) {
            this.loaderPhoneText.setOnClickListener(new LoaderPhoneClickListener(this));
        }

        if(this.loadingLayout != null) {
            this.loadingLayout.setOnClickListener(new TrackRecordClickListener(this));
        }

        if(this.serviceChargeButton != null) {
            this.serviceChargeButton.setOnClickListener(new ServiceChargeButtonClickListener(this));
        }

        if(this.serviceChargeLayout != null) {
            this.serviceChargeLayout.setOnClickListener(new ServiceChargeLayoutClickListener(this));
        }

        // Called last so initViews sees every field bound above. Calling setContentView again
        // rebinds the fields, attaches new listeners and runs initViews again.
        this.initViews();
    }

    /**
     * Steps run in order: the join point is logged first, then the extras and saved state fill the
     * fields before super.onCreate runs, and the view fields are bound once setContentView runs at
     * the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ON_CREATE_JOIN_POINT, this, this, savedInstanceState);

        ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);

        // replaceNotifier returns the notifier that was current before. It is kept in state and
        // restored after super.onCreate, so registering with injector lasts only for this window.
        OnViewChangedNotifier state = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(state);
        // Setting the layout here leads to onViewChanged through the overridden setContentView.
        this.setContentView(R.layout.order_details);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tradeNumber", this.tradeNumber);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the new views exist when onViewChanged looks them up. The
        // two overloads below follow the same order.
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

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads its extras but neither rebinds views nor calls initViews,
        // so views set up earlier are not refreshed here.
        super.setIntent(newIntent);
        this.readExtras();
    }

    /**
     * Static part for the onCreate join point. The static block below builds it once when the
     * class loads.
     */
    private static StaticPart ON_CREATE_JOIN_POINT;
    private static void createJoinPoints() {
        Factory factory = new Factory("OrderQuantity_.java", OrderQuantity_.class);
        ON_CREATE_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.order.OrderQuantity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }
    static {
        createJoinPoints();
    }

    /**
     * Collects extras into an intent for OrderQuantity_ and starts it. Which fragment or context
     * starts the activity depends on the constructor used.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<OrderQuantity_.IntentBuilder> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, OrderQuantity_.class);
        }

        /**
         * Needs a fragment attached to an activity, since getActivity() supplies the context
         * passed to the base builder. The support-fragment constructor below has the same
         * requirement.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), OrderQuantity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderQuantity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Uses the same key that readExtras and restoreTradeNumber look for.
         */
        public OrderQuantity_.IntentBuilder setTradeNumber(String tradeNumber) {
            return super.extra("tradeNumber", tradeNumber);
        }

        // The names the home page and the message centre set the trade number by.
        public OrderQuantity_.IntentBuilder code(String tradeNumber) { return setTradeNumber(tradeNumber); }
        public OrderQuantity_.IntentBuilder orderNumber(String tradeNumber) { return setTradeNumber(tradeNumber); }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

            return new PostActivityStarter(this.context);
        }

        /**
         * Stored under the picture key that readExtras reads. It is not carried into saved state.
         */
        public OrderQuantity_.IntentBuilder setPictureUrl(String pictureUrl) {
            return super.extra("orderFoodPictureUrl", pictureUrl);
        }
    }
}
