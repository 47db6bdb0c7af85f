/*
 * Fills ConfirmUnloadingActivity's fields from launch extras and saved state, binds its views and
 * click listeners once the layout is set, and saves the same fields for recreation. onCreate
 * installs this activity's notifier and registers the activity as its listener. It then reads
 * extras and restores state, and calls setContentView, whose override triggers onViewChanged to
 * bind the views. Before any of this, onCreate reports itself to ViewEventAspect. IntentBuilder
 * puts extras under the same keys that isPendingPayment reads, and picks how to launch from the
 * fragment or context it was built with.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ConfirmUnloadingActivity_
    extends ConfirmUnloadingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys, also used as saved-state keys. IntentBuilder writes the same literal strings, so
     * a change here must be matched there.
     */
    public final static String EXTRA_DELEGATE_STATUS = "delegateStatus";
    public final static String EXTRA_ROUTE_TYPE = "routeType";
    public final static String EXTRA_TRADE_WAY_POINT_ID = "tradeWayPointId";
    public final static String EXTRA_TRADE_NUMBER = "tradeNumber";
    public final static String EXTRA_ORDER_WAY = "orderWay";
    public final static String EXTRA_IMAGE_URL = "imageUrl";
    public final static String EXTRA_DELEGATE_AMOUNT = "delegateAmount";
    public final static String EXTRA_LAST_POINT = "lastPoint";
    public final static String EXTRA_POS = "pos";
    public final static String EXTRA_POSITION = "position";
    /**
     * Per-instance notifier. Each setContentView override fires it, which is how onViewChanged
     * gets called.
     */
    private final OnViewChangedNotifier viewBinder;
    /**
     * Set by showAmountDialog in the static block, before any onCreate can use it.
     */
    private static JoinPoint.StaticPart tracingJoinPoint;

    static {
        ConfirmUnloadingActivity_.showAmountDialog();
    }

    public ConfirmUnloadingActivity_() {
        viewBinder = new OnViewChangedNotifier();
    }

    public static ConfirmUnloadingActivity_.IntentBuilder intent(Fragment fragment) {
        return new ConfirmUnloadingActivity_.IntentBuilder(fragment);
    }

    public static ConfirmUnloadingActivity_.IntentBuilder intent(Context context) {
        return new ConfirmUnloadingActivity_.IntentBuilder(context);
    }

    public static ConfirmUnloadingActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmUnloadingActivity_.IntentBuilder(supportFragment);
    }

    private void initState(Bundle icicle) {
        // The static register call attaches the activity to whichever notifier is current.
        // onCreate has just swapped in viewBinder, so the activity listens to its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read first and saved state second, so after recreation the saved values win.
        // initialPhoto is not saved and comes from the extras alone.
        isPendingPayment();
        restoreInstanceState(icicle);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // Null on first launch. On recreation, a missing key gives null strings, false booleans
        // and 0 for pendingCode.
        if (savedInstanceState!= null) {
            payStatus = savedInstanceState.getString(EXTRA_DELEGATE_STATUS);
            transportType = savedInstanceState.getString(EXTRA_ROUTE_TYPE);
            wayPointId = savedInstanceState.getString(EXTRA_TRADE_WAY_POINT_ID);
            tradeNumber = savedInstanceState.getString(EXTRA_TRADE_NUMBER);
            settlementType = savedInstanceState.getString(EXTRA_ORDER_WAY);
            amount = savedInstanceState.getString(EXTRA_DELEGATE_AMOUNT);
            finishAfter = savedInstanceState.getBoolean(EXTRA_LAST_POINT);
            keepOpen = savedInstanceState.getBoolean(EXTRA_POS);
            pendingCode = savedInstanceState.getInt(EXTRA_POSITION);
            photoPaths = savedInstanceState.getStringArrayList("photos");
        }
    }

    // Copies the launch intent's extras into the activity's fields.
    private void isPendingPayment() {
        // Only keys present in the bundle overwrite fields. Absent keys leave the current values,
        // which matters when setIntent calls this again.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_DELEGATE_STATUS)) {
                payStatus = extras_.getString(EXTRA_DELEGATE_STATUS);
            }
            if (extras_.containsKey(EXTRA_ROUTE_TYPE)) {
                transportType = extras_.getString(EXTRA_ROUTE_TYPE);
            }
            if (extras_.containsKey(EXTRA_TRADE_WAY_POINT_ID)) {
                wayPointId = extras_.getString(EXTRA_TRADE_WAY_POINT_ID);
            }
            if (extras_.containsKey(EXTRA_TRADE_NUMBER)) {
                tradeNumber = extras_.getString(EXTRA_TRADE_NUMBER);
            }
            if (extras_.containsKey(EXTRA_ORDER_WAY)) {
                settlementType = extras_.getString(EXTRA_ORDER_WAY);
            }
            if (extras_.containsKey(EXTRA_IMAGE_URL)) {
                initialPhoto = extras_.getString(EXTRA_IMAGE_URL);
            }
            if (extras_.containsKey(EXTRA_DELEGATE_AMOUNT)) {
                amount = extras_.getString(EXTRA_DELEGATE_AMOUNT);
            }
            if (extras_.containsKey(EXTRA_LAST_POINT)) {
                finishAfter = extras_.getBoolean(EXTRA_LAST_POINT);
            }
            if (extras_.containsKey(EXTRA_POS)) {
                keepOpen = extras_.getBoolean(EXTRA_POS);
            }
            if (extras_.containsKey(EXTRA_POSITION)) {
                pendingCode = extras_.getInt(EXTRA_POSITION);
            }
        }
    }

    // Builds the static join point that the aspect weaves around onCreate.
    private static void showAmountDialog() {
        Factory factory = new Factory("ConfirmUnloadingActivity_.java", ConfirmUnloadingActivity_.class);
        ConfirmUnloadingActivity_.tracingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.ConfirmUnloadingActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 45);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails with ClassCastException at the
        // caller's assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup casts to the field's type. A view missing from the layout leaves that field
        // null.
        unloadingLayout = ((LinearLayout) finder.internalFindViewById(AppResources.IdResource.layPictures));
        amountText = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvUnloadingPointsInput));
        hintText = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvWorkloadSupplement));
        photoGrid = ((GridView) finder.internalFindViewById(AppResources.IdResource.gvPictures));
        cameraIcon = ((ImageView) finder.internalFindViewById(AppResources.IdResource.imgRightPoints));
        amountLayout = ((RelativeLayout) finder.internalFindViewById(AppResources.IdResource.rlCollectingAmount));
        View _visibleView = finder.internalFindViewById(AppResources.IdResource.view_title_back_text);
        View _visibleView2 = finder.internalFindViewById(AppResources.IdResource.btnConfirmUnloading);
        // A listener is attached only to views found. Back text goes to onCancelClick, the amount
        // row to onAmountClick and the confirm button to onSubmitClick.
        if (_visibleView!= null) {
            _visibleView.setOnClickListener(new ConfirmUnloadingActivity_$1(this));
        }
        if (amountLayout!= null) {
            amountLayout.setOnClickListener(new ConfirmUnloadingActivity_$2(this));
        }
        if (_visibleView2!= null) {
            _visibleView2.setOnClickListener(new ConfirmUnloadingActivity_$3(this));
        }
        // Runs after the fields and listeners are set, so initViews sees the bound views.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint _aroundJp = Factory.makeJP(ConfirmUnloadingActivity_.tracingJoinPoint, this, this, savedInstanceState);
            // The aspect is notified before any state is read or the superclass runs.
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(_aroundJp);
            // replaceNotifier returns the previous notifier, which is restored once super.onCreate
            // returns.
            OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
            initState(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousViewBinder);
            // Called after the notifier is restored. The override still binds views because it
            // fires viewBinder directly.
            setContentView(AppResources.LayoutResource.activity_confirm_unloading);
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, so the try block adds no wrapping.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same keys as restoreInstanceState. The photos list has its own literal key and no EXTRA
        // constant.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_DELEGATE_STATUS, payStatus);
        outState.putString(EXTRA_ROUTE_TYPE, transportType);
        outState.putString(EXTRA_TRADE_WAY_POINT_ID, wayPointId);
        outState.putString(EXTRA_TRADE_NUMBER, tradeNumber);
        outState.putString(EXTRA_ORDER_WAY, settlementType);
        outState.putString(EXTRA_DELEGATE_AMOUNT, amount);
        outState.putBoolean(EXTRA_LAST_POINT, finishAfter);
        outState.putBoolean(EXTRA_POS, keepOpen);
        outState.putInt(EXTRA_POSITION, pendingCode);
        outState.putStringArrayList("photos", photoPaths);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying after the layout is inflated is what lets onViewChanged find the views. All
        // three overloads do the same.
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
        super.setIntent(newIntent);
        // Re-reads extras from the new intent. Fields whose keys it lacks keep their earlier
        // values.
        isPendingPayment();
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime. At the call site T is inferred as RuntimeException,
        // so a checked throwable passes the compiler's checks and is thrown unchanged. The return
        // type lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Each setter returns the builder for chaining. The keys match the EXTRA constants, except
     * ltlFlag, which isPendingPayment does not read.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<ConfirmUnloadingActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ConfirmUnloadingActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The framework fragment is kept so startForResult can launch through it and deliver
            // the result there.
            super(fragment.getActivity(), ConfirmUnloadingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmUnloadingActivity_.class);
            supportFragment = fragment;
        }

        public ConfirmUnloadingActivity_.IntentBuilder withDelegateStatus(String delegateStatus) {
            return super.extra("delegateStatus", delegateStatus);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withLastPoint(boolean lastPoint) {
            return super.extra("lastPoint", lastPoint);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withPosition(int position) {
            return super.extra("position", position);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withRouteType(String routeType) {
            return super.extra("routeType", routeType);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withPos(boolean pos) {
            return super.extra("pos", pos);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withTradeWayPointId(String intend_tradeWayPointId) {
            return super.extra("tradeWayPointId", intend_tradeWayPointId);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withTradeNumber(String tradeNumber) {
            return super.extra("tradeNumber", tradeNumber);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withOrderWay(String orderWay) {
            return super.extra("orderWay", orderWay);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withImageUrl(String imageUrl) {
            return super.extra("imageUrl", imageUrl);
        }

        public ConfirmUnloadingActivity_.IntentBuilder withDelegateAmount(String delegateAmount) {
            return super.extra("delegateAmount", delegateAmount);
        }

        public ConfirmUnloadingActivity_.IntentBuilder ltlFlag(String ltlFlag) {
            return super.extra("ltlFlag", ltlFlag);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority: support fragment, then framework fragment, then an Activity
            // context, then any other context. For example, a builder made from a Service context
            // ends up in startActivity, so requestCode is ignored and no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Before Jelly Bean, the fragment call takes no options, so lastOptions is
                    // dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat handles whether options can be passed on the running
                        // version.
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
            // Built from the context alone, whichever path launched the intent.
            return new PostActivityStarter(context);
        }

    }

}
