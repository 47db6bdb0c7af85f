/*
 * Activity subclass that fills its base class's fields from intent extras and saved state, binds
 * its views and attaches three click listeners. onCreate logs the open through ViewEventAspect,
 * makes this instance's notifier current, runs init, calls super.onCreate, puts the previous
 * notifier back and then sets the layout. Each setContentView override fires the notifier, which
 * calls onViewChanged to look up views, attach listeners and run initViews. onSaveInstanceState
 * and restoreSavedState share the same five keys, so saved state is read back on recreation.
 * IntentBuilder builds the launch intent with the two extras that hidePanels reads.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.rpc.response.ehuodiapi.SelectBusinessTradeInfoByTradeNumberEntry;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.runtime.reflect.Factory;

public final class LargeCustomerLoadingOperationActivity_
        extends LargeCustomerLoadingOperationActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These values match the literal keys read by hidePanels and restoreSavedState and written by
     * the IntentBuilder setters.
     */
    public static final String EXTRA_ORDER_STATUS = "orderStatus";
    public static final String EXTRA_TRADE_NUMBER = "tradeNumber";
    private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Per-instance notifier; init registers this activity on it while it is the current one, and
     * every setContentView fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    static
    {
        // Runs at class load, so onCreateJoinPoint is set before any onCreate call.
        showPanels();
    }

    public static LargeCustomerLoadingOperationActivity_.IntentBuilder intentBuilder(Fragment fragment)
    {
        return new LargeCustomerLoadingOperationActivity_.IntentBuilder(fragment);
    }

    public static LargeCustomerLoadingOperationActivity_.IntentBuilder intentBuilder(Context context)
    {
        return new LargeCustomerLoadingOperationActivity_.IntentBuilder(context);
    }

    public static LargeCustomerLoadingOperationActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new LargeCustomerLoadingOperationActivity_.IntentBuilder(fragment);
    }

    private void init(Bundle savedInstanceState) {
        // Registration has to happen while onCreate has made viewChangedNotifier current, or
        // onViewChanged would not run when the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Saved state is applied after the extras, so on recreation saved values win: extra
        // tradeNumber A with saved tradeNumber B leaves B.
        hidePanels();
        restoreSavedState(savedInstanceState);
    }

    private void restoreSavedState(Bundle paramBundle)
    {
        if (paramBundle != null)
        {
            // Each key is read without a presence check, so a bundle lacking a key sets that field
            // to null rather than keeping the value from the extras.
            this.tradeStatus = paramBundle.getString("orderStatus");
            this.tradeNumber = paramBundle.getString("tradeNumber");
            this.contacts = paramBundle.getParcelableArrayList("selectContactInfoListEntries");
            this.businessTrade = ((SelectBusinessTradeInfoByTradeNumberEntry)paramBundle.getParcelable("entry"));
            this.trajectoryPoints = paramBundle.getStringArrayList("photos");
        }
    }

    // Reads the order status and trade number from the intent extras.
    private void hidePanels() {
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null)
        {
            // Keys are checked first, so an absent extra keeps the field's current value; this
            // matters when setIntent calls this again.
            if (localBundle.containsKey("orderStatus"))
                this.tradeStatus = localBundle.getString("orderStatus");
            if (localBundle.containsKey("tradeNumber"))
                this.tradeNumber = localBundle.getString("tradeNumber");
        }
    }

    // Builds the static join point used to advise onCreate.
    private static void showPanels()
    {
        Factory jpFactory = new Factory("LargeCustomerLoadingOperationActivity_.java",
                LargeCustomerLoadingOperationActivity_.class);
        onCreateJoinPoint = jpFactory.makeSJP("method-execution",
                jpFactory.makeMethodSig("1", "onCreate",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity_",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId)
    {
        // Looks ids up in this activity; the generic return lets onViewChanged cast to the
        // expected view type.
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews paramViewFinder)
    {
        // Fields are assigned even when a view is missing from the layout, so any of them may be
        // null.
        this.titleView = ((TopTitleView)paramViewFinder.internalFindViewById(AppResources.IdResource.settings_title_bar));
        this.tvFrom = ((TextView)paramViewFinder.internalFindViewById(AppResources.IdResource.tvOperation));
        this.tvStartAddress = ((TextView)paramViewFinder.internalFindViewById(AppResources.IdResource.tvPurpose));
        this.tvTime = ((TextView)paramViewFinder.internalFindViewById(AppResources.IdResource.tvTime));
        this.tvDetail = ((TextView)paramViewFinder.internalFindViewById(AppResources.IdResource.tvShipperName));
        this.mapView = ((MapView)paramViewFinder.internalFindViewById(AppResources.IdResource.mBaiDuMap));
        this.panelTop = ((LinearLayout)paramViewFinder.internalFindViewById(AppResources.IdResource.layInfo));
        this.panelBottom = ((LinearLayout)paramViewFinder.internalFindViewById(AppResources.IdResource.layButtonAction));
        this.tvActionHint = ((TextView)paramViewFinder.internalFindViewById(AppResources.IdResource.btnOperation));
        View navigationView = paramViewFinder.internalFindViewById(AppResources.IdResource.layNavigation);
        View phoneView = paramViewFinder.internalFindViewById(AppResources.IdResource.layPhone);
        // Only these two views and tvActionHint are null-checked before a listener is attached;
        // each listener holds this activity and calls back into it.
        if (navigationView != null) {
            navigationView.setOnClickListener(new LargeCustomerLoadingOperationActivity_$1(this));
        }
        if (phoneView != null) {
            phoneView.setOnClickListener(new LargeCustomerLoadingOperationActivity_$2(this));
        }
        if (this.tvActionHint != null) {
            this.tvActionHint.setOnClickListener(new LargeCustomerLoadingOperationActivity_$3(this));
        }
        // Runs only after every field and listener above is in place.
        initViews();
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        try {
            // Built from the static part made at class load, with this bundle as its argument.
            org.aspectj.lang.JoinPoint localJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this, paramBundle);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(localJoinPoint);
            // This instance's notifier must be current during init so the registration lands on
            // it; the previous notifier is restored once super.onCreate returns.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
            init(paramBundle);
            super.onCreate(paramBundle);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Set after the notifier swap; the override calls onViewChanged through
            // viewChangedNotifier.
            setContentView(AppResources.LayoutResource.activity_large_customer_loading_operation);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, propagates unchanged; the outer throw is never
            // reached because rethrowUnchecked always throws.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle)
    {
        super.onSaveInstanceState(paramBundle);
        // Writes the same keys that restoreSavedState reads.
        paramBundle.putString("orderStatus", this.tradeStatus);
        paramBundle.putString("tradeNumber", this.tradeNumber);
        paramBundle.putParcelableArrayList("selectContactInfoListEntries", this.contacts);
        paramBundle.putParcelable("entry", this.businessTrade);
        paramBundle.putStringArrayList("photos", this.trajectoryPoints);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View paramView)
    {
        super.setContentView(paramView);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
    {
        super.setContentView(paramView, paramLayoutParams);
        this.viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent paramIntent)
    {
        super.setIntent(paramIntent);
        // A new intent re-reads both extras; keys missing from it leave the earlier values in
        // place.
        hidePanels();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to a type variable is unchecked, so the original throwable is thrown as it is.
        throw (T) thrown;
    }

    public static class IntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<LargeCustomerLoadingOperationActivity_.IntentBuilder>
    {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(android.support.v4.app.Fragment fragment)
        {
            // The fragment's host activity becomes the context.
            super(fragment.getActivity(), LargeCustomerLoadingOperationActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment)
        {
            super(fragment.getActivity(), LargeCustomerLoadingOperationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context)
        {
            // Leaves both fragment fields null, so startForResult falls through to the context
            // branches.
            super(context, LargeCustomerLoadingOperationActivity_.class);
        }

        public LargeCustomerLoadingOperationActivity_.IntentBuilder withOrderStatus(String status)
        {
            return super.extra("orderStatus", status);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // then any other context, where startActivity is used and requestCode is dropped.
            if (this.supportFragment != null)
            {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            }
            else if (this.fragment != null)
            {
                // Options are passed only on API 16 and later, where this overload exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            }
            else if ((this.context instanceof Activity))
            {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            // Returned on every branch, built from the builder's context.
            return new PostActivityStarter(this.context);
        }

        public LargeCustomerLoadingOperationActivity_.IntentBuilder withTradeNumber(String tradeNumber)
        {
            return super.extra("tradeNumber", tradeNumber);
        }
    }

}
