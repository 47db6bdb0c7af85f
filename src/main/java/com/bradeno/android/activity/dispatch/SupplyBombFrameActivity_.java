/*
 * Subclass of SupplyBombFrameActivity that reads its launch extras into inherited fields, binds
 * the share image, ready button and share layout, and attaches click listeners before calling
 * init(). onCreate registers this object with its own OnViewChangedNotifier and loads the extras
 * before super.onCreate, then sets the layout; setContentView then fires onViewChanged, which does
 * the view binding. setIntent reloads the extras. The nested builder writes the same extras under
 * matching keys and starts the activity from a fragment, support fragment or context.
 */
package com.bradeno.android.activity.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.module.rpc.response.ehuodiapi.MergeTradeInfo;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SupplyBombFrameActivity_
    extends SupplyBombFrameActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by loadRobState; the builder's put methods repeat these strings as literals,
     * so a key changed here must be changed there too.
     */
    public final static String EXTRA_PK_DATA = "pkData";

    public final static String EXTRA_TRADE_MOBILE_NUMBER = "tradeMobileNumber";

    public final static String EXTRA_MAX_TIME = "maxTime";

    public final static String EXTRA_IS_EXTRACT = "mIsExtract";

    public final static String EXTRA_ORDER_DIFFERENTIATION = "orderDifferentiation";

    public final static String EXTRA_SUPPLY_TYPE = "supplyType";

    public final static String EXTRA_REFUSE_NUM = "mRefuseNum";

    /**
     * Notifier owned by this instance; each setContentView call tells it the views changed, which
     * calls back onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public final static String EXTRA_SUPPLY_PUSH_TIME = "supplyPushTime";

    public final static String EXTRA_GOODS_SOURCE_NUMBER = "goodsSourceNumber";

    public final static String EXTRA_GOODS_SEAS = "goodsseas";

    public final static String EXTRA_TITLE = "mTitle";

    public final static String EXTRA_PUSH_TYPE = "mPushType";

    public final static String EXTRA_RESULT_CODE = "mResultCode";

    public final static String EXTRA_MERGE_TRADE_DETAIL = "mErgeTradeDetail4DriverVO";

    /**
     * Join point description for onCreate, filled once by the static initializer before any
     * instance runs onCreate.
     */
    private static JoinPoint.StaticPart onCreateSignature ;

    /**
     * Entry points for launching this activity; each returns a fresh builder bound to the caller
     * so startForResult can pick the right starter.
     */
    public static SupplyBombFrameActivityBuilder intent(android.app.Fragment fragment) {
        return new SupplyBombFrameActivityBuilder(fragment);
    }

    public static SupplyBombFrameActivityBuilder intent(Context context) {
        return new SupplyBombFrameActivityBuilder(context);
    }

    public static SupplyBombFrameActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new SupplyBombFrameActivityBuilder(fragment);
    }

    /**
     * Must run while viewInjector is the current notifier so this activity is registered with it
     * rather than with another notifier.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadRobState();
    }

    /**
     * Copies each extra present in the launch intent into its field; a missing key leaves the
     * field as it was, and a null extras bundle changes nothing. For example, an intent carrying
     * only maxTime=30 sets maxTime to 30 and keeps every other field.
     */
    private void loadRobState() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_SUPPLY_PUSH_TIME)) {
                pushTime = extras_.getString(EXTRA_SUPPLY_PUSH_TIME);
            }
            if (extras_.containsKey(EXTRA_MAX_TIME)) {
                maxTime = extras_.getInt(EXTRA_MAX_TIME);
            }
            if (extras_.containsKey(EXTRA_IS_EXTRACT)) {
                isExtract = extras_.getBoolean(EXTRA_IS_EXTRACT);
            }
            if (extras_.containsKey(EXTRA_RESULT_CODE)) {
                resultCode = extras_.getInt(EXTRA_RESULT_CODE);
            }
            if (extras_.containsKey(EXTRA_REFUSE_NUM)) {
                refuseNum = extras_.getInt(EXTRA_REFUSE_NUM);
            }
            if (extras_.containsKey(EXTRA_PUSH_TYPE)) {
                pushType = extras_.getString(EXTRA_PUSH_TYPE);
            }
            if (extras_.containsKey(EXTRA_TRADE_MOBILE_NUMBER)) {
                tradePhoneNumber = extras_.getString(EXTRA_TRADE_MOBILE_NUMBER);
            }
            if (extras_.containsKey(EXTRA_PK_DATA)) {
                // The stored Serializable must be of the cast type, or this cast throws
                // ClassCastException.
                pkData = ((DeliveryResultInfo.OrderDetail) extras_.getSerializable(EXTRA_PK_DATA));
            }
            if (extras_.containsKey(EXTRA_GOODS_SEAS)) {
                goodsSeas = ((GoodsSourceDetail) extras_.getSerializable(EXTRA_GOODS_SEAS));
            }
            if (extras_.containsKey(EXTRA_MERGE_TRADE_DETAIL)) {
                driverTradeDetail = ((MergeTradeInfo) extras_.getSerializable(EXTRA_MERGE_TRADE_DETAIL));
            }
            if (extras_.containsKey(EXTRA_GOODS_SOURCE_NUMBER)) {
                goodsSourceNumber = extras_.getString(EXTRA_GOODS_SOURCE_NUMBER);
            }
            if (extras_.containsKey(EXTRA_SUPPLY_TYPE)) {
                supplyType = extras_.getInt(EXTRA_SUPPLY_TYPE);
            }
            if (extras_.containsKey(EXTRA_TITLE)) {
                title = extras_.getInt(EXTRA_TITLE);
            }
            if (extras_.containsKey(EXTRA_ORDER_DIFFERENTIATION)) {
                orderDifferentiation = extras_.getInt(EXTRA_ORDER_DIFFERENTIATION);
            }
        }
    }

    private static void initSignatures() {
        Factory factory = new Factory("SupplyBombFrameActivity_.java", SupplyBombFrameActivity_.class);
        onCreateSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 53);
    }

    static {
        initSignatures();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Called by viewInjector after each setContentView; looks views up through
     * internalFindViewById and casts them, so an id bound to a different widget type throws here.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        shareImage = ((ImageView) finder.internalFindViewById(R.id.imgShare));
        readyButton = ((Button) finder.internalFindViewById(R.id.btnReady));
        shareOrderLayout = ((LinearLayout) finder.internalFindViewById(R.id.layRobShareOrder));
        // The share text view is only used for its click, so it is not kept in a field; if the
        // layout lacks it no listener is set.
        View view4 = finder.internalFindViewById(R.id.tvRobShare);
        if (view4 !=  null) {
            // Its clicks reach onConfirmClick through the filtering listener.
            view4 .setOnClickListener(new SupplyBombFrameActivity_$1(this));
        }
        if (readyButton!= null) {
            // Ready-button clicks reach onRobClick through the filtering listener.
            readyButton.setOnClickListener(new SupplyBombFrameActivity_$2(this));
        }
        // Runs after the fields above are set, so init can use them; it runs again after every
        // later setContentView, and the new listeners replace the old ones.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the aspect's advice may throw checked exceptions; they are passed on unchanged
        try {
            // Logs the opening through the aspect before any setup, with this as both caller and
            // target and the saved state as argument.
            JoinPoint joinPoint = Factory.makeJP(onCreateSignature, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // Swaps in this instance's notifier and keeps the old one, so registration in
            // initInjection lands on viewInjector; extras are loaded before super.onCreate runs.
            OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
            initInjection(savedInstanceState);
            super.onCreate(savedInstanceState);
            // Restores the previous notifier before the layout is set; notification uses
            // viewInjector directly, so binding still reaches this activity.
            OnViewChangedNotifier.replaceNotifier(previousInjector);
            // Setting the layout here triggers onViewChanged, so views are bound and init runs
            // only after super.onCreate has finished.
            setContentView(R.layout.activity_rob);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * All three overloads notify viewInjector after the platform sets the content, so any layout
     * change rebinds the views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Keeps the extras fields in step with a replacement intent; keys absent from the new intent
     * leave the old values, and init is not rerun.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadRobState();
    }

    /**
     * Throws any Throwable without declaring it: T is inferred as RuntimeException at the call
     * site and the cast is erased, so the original exception propagates unchanged. The
     * RuntimeException return type only lets callers write throw; the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds the launch intent for SupplyBombFrameActivity_. Every put method stores a value under
     * the key loadRobState reads, and the shorter alias methods below forward to them.
     */
    public static class SupplyBombFrameActivityBuilder
        extends ActivityIntentBuilder<SupplyBombFrameActivityBuilder>
    {

        /**
         * At most one of these is set, by the constructor used; startForResult checks the support
         * fragment first.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * The context is the fragment's host activity, so the fragment must be attached when the
         * builder is made.
         */
        public SupplyBombFrameActivityBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity() , SupplyBombFrameActivity_.class);
            this.fragment = fragment;
        }

        public SupplyBombFrameActivityBuilder(Context context) {
            super(context, SupplyBombFrameActivity_.class);
        }

        public SupplyBombFrameActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SupplyBombFrameActivity_.class);
            this.supportFragment = fragment;
        }

        public SupplyBombFrameActivityBuilder putGoodsSeas(GoodsSourceDetail goodsSeas) {
            return super.extra("goodsseas", goodsSeas);
        }

        public SupplyBombFrameActivityBuilder putMergeTradeDetail(MergeTradeInfo mergeTradeDetail) {
            return super.extra("mErgeTradeDetail4DriverVO", mergeTradeDetail);
        }

        public SupplyBombFrameActivityBuilder putPkData(DeliveryResultInfo.OrderDetail pkData) {
            return super.extra("pkData", pkData);
        }

        public SupplyBombFrameActivityBuilder putSupplyPushTime(String supplyPushTime) {
            return super.extra("supplyPushTime", supplyPushTime);
        }

        public SupplyBombFrameActivityBuilder putIsExtract(boolean isExtract) {
            return super.extra("mIsExtract", isExtract);
        }

        /**
         * Starts the activity from the most specific caller: a support fragment (without launch
         * options), then a platform fragment (with options from API 16), then an Activity context
         * through ActivityCompat. Any other context gets a plain startActivity, so requestCode is
         * dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SupplyBombFrameActivityBuilder putMaxTime(int maxTime) {
            return super.extra("maxTime", maxTime);
        }

        public SupplyBombFrameActivityBuilder putPushType(String pushType) {
            return super.extra("mPushType", pushType);
        }

        public SupplyBombFrameActivityBuilder putResultCode(int resultCode) {
            return super.extra("mResultCode", resultCode);
        }

        public SupplyBombFrameActivityBuilder putTradeMobileNumber(String tradeMobileNumber) {
            return super.extra("tradeMobileNumber", tradeMobileNumber);
        }

        public SupplyBombFrameActivityBuilder putRefuseNum(int refuseNum) {
            return super.extra("mRefuseNum", refuseNum);
        }

        public SupplyBombFrameActivityBuilder putGoodsSourceNumber(String goodsSourceNumber) {
            return super.extra("goodsSourceNumber", goodsSourceNumber);
        }

        public SupplyBombFrameActivityBuilder putSupplyType(int supplyType) {
            return super.extra("supplyType", supplyType);
        }

        public SupplyBombFrameActivityBuilder putTitle(int title) {
            return super.extra("mTitle", title);
        }

        public SupplyBombFrameActivityBuilder putOrderDifferentiation(int orderDifferentiation) {
            return super.extra("orderDifferentiation", orderDifferentiation);
        }

        /**
         * bombType, pushType(int) and dialogType all write the mTitle extra; overloading means
         * pushType with an int sets the title while pushType with a String sets mPushType.
         */
        public SupplyBombFrameActivityBuilder bombType(int title) { return putTitle(title); }

        public SupplyBombFrameActivityBuilder pushType(int title) { return putTitle(title); }

        public SupplyBombFrameActivityBuilder dialogType(int title) { return putTitle(title); }

        public SupplyBombFrameActivityBuilder sourceType(int supplyType) { return putSupplyType(supplyType); }

        public SupplyBombFrameActivityBuilder goodsSourceDetail(GoodsSourceDetail goodsSeas) { return putGoodsSeas(goodsSeas); }

        public SupplyBombFrameActivityBuilder limitedTime(int maxTime) { return putMaxTime(maxTime); }

        /**
         * fromHomePage writes mIsExtract, while isExtract(int) below writes orderDifferentiation,
         * not mIsExtract.
         */
        public SupplyBombFrameActivityBuilder fromHomePage(boolean isExtract) { return putIsExtract(isExtract); }

        public SupplyBombFrameActivityBuilder pushType(String pushType) { return putPushType(pushType); }

        /**
         * mobileNumber, tradeMobileNumber and ownerPhone write the same key, so the last call
         * wins.
         */
        public SupplyBombFrameActivityBuilder mobileNumber(String number) { return putTradeMobileNumber(number); }

        public SupplyBombFrameActivityBuilder tradeMobileNumber(String number) { return putTradeMobileNumber(number); }

        public SupplyBombFrameActivityBuilder ownerPhone(String number) { return putTradeMobileNumber(number); }

        public SupplyBombFrameActivityBuilder mergeTradeInfo(MergeTradeInfo detail) { return putMergeTradeDetail(detail); }

        public SupplyBombFrameActivityBuilder mergeType(int orderDifferentiation) { return putOrderDifferentiation(orderDifferentiation); }

        public SupplyBombFrameActivityBuilder isExtract(int orderDifferentiation) { return putOrderDifferentiation(orderDifferentiation); }

        public SupplyBombFrameActivityBuilder putGoodsSeasOrderDifferentiation(int orderDifferentiation) { return putOrderDifferentiation(orderDifferentiation); }

        /**
         * Returns the intent built so far without starting anything.
         */
        public Intent getIntent() { return get(); }

        /**
         * pageType, resultCode and messageType all set mResultCode; a later call overwrites an
         * earlier one.
         */
        public SupplyBombFrameActivityBuilder pageType(int resultCode) { return putResultCode(resultCode); }

        public SupplyBombFrameActivityBuilder resultCode(int resultCode) { return putResultCode(resultCode); }

        public SupplyBombFrameActivityBuilder messageType(int resultCode) { return putResultCode(resultCode); }

        /**
         * orderDetail and grabResult both store the pkData extra.
         */
        public SupplyBombFrameActivityBuilder orderDetail(DeliveryResultInfo.OrderDetail pkData) { return putPkData(pkData); }

        public SupplyBombFrameActivityBuilder grabResult(DeliveryResultInfo.OrderDetail pkData) { return putPkData(pkData); }

    }

}
