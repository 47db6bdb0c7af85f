/*
 * Runs the cash deposit extract screen on top of CashDepositExtractActivity. Callers build the
 * start intent with ExtractIntentBuilder, which stores the service and equipment margins as string
 * extras. On creation the activity copies those extras into its inherited fields before the
 * superclass onCreate runs. During onCreate it puts its own OnViewChangedNotifier in place so its
 * listener registration lands there. Each setContentView call then fires onViewChanged, which
 * looks up the views, attaches the three click listeners and calls showMargins; every onCreate is
 * also reported to ViewEventAspect through a prebuilt AspectJ join point.
 */
package com.bradeno.android.activity.cashDeposit;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class CashDepositExtractActivity_
    extends CashDepositExtractActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by the builder's with...Margin methods and updateConfirmButton; renaming
     * one side alone would leave the margin fields unset on the opened screen.
     */
    public final static String SERVICE_MARGIN_KEY = "serviceMargin";
    public final static String EQUIPMENT_MARGIN_KEY = "equipmentMargin";
    /**
     * Filled by the static block below before any instance exists, so onCreate can always use it;
     * it is shared by every onCreate call.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Receives this activity as listener during onCreate and is fired by every setContentView
     * overload, so view binding repeats whenever the content is replaced.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /**
     * The three overloads decide how the later start happens: through a framework fragment, a
     * support fragment or a plain context; the fragment forms take their context from the
     * fragment's activity.
     */
    public static ExtractIntentBuilder builderFor(
        Fragment fragment) {
        return (new ExtractIntentBuilder(fragment));
    }

    public static ExtractIntentBuilder builderFor(
        Context context) {
        return (new ExtractIntentBuilder(context));
    }

    public static ExtractIntentBuilder builderFor(android.support.v4.app.Fragment fragment) {
        return (new ExtractIntentBuilder(fragment));
    }

    /**
     * Must run while viewBinder is the current notifier, because the static registration adds this
     * listener to whichever notifier is current at that moment; registered anywhere else,
     * onViewChanged would never fire for this activity.
     */
    private void initialize(Bundle icicle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        updateConfirmButton();
    }

    /**
     * Despite its name, it only copies the two margin extras into fields. An absent key leaves its
     * field untouched, and missing extras change nothing. Values stay strings: the home screen
     * passes String.valueOf(200.0), which arrives as "200.0".
     */
    private void updateConfirmButton() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey(SERVICE_MARGIN_KEY)) {
                serviceMarginValue = (extras.getString(SERVICE_MARGIN_KEY));
            }

            if (extras.containsKey(EQUIPMENT_MARGIN_KEY)) {
                equipmentMarginValue = (extras.getString(EQUIPMENT_MARGIN_KEY));
            }

        }
    }

    /**
     * Describes this class's public void onCreate(Bundle), so onCreate can hand a ready join point
     * to the analytics aspect without building the signature on each call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CashDepositExtractActivity_.java", CashDepositExtractActivity_.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.cashDeposit.CashDepositExtractActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    public <T extends View>
    T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so asking for the wrong view type
        // fails with ClassCastException at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    /**
     * Runs once per setContentView. An id missing from the layout yields null, and listeners are
     * attached only to views that exist; showMargins comes last so it sees every view already
     * bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        serviceMarginLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlServiceMargin));
        equipmentMarginLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEquipmentMargin));
        serviceMarginText = ((TextView) hasViews.internalFindViewById(R.id.tvServiceMargin));
        equipmentMarginText = ((TextView) hasViews.internalFindViewById(R.id.tvEquipmentMargin));
        serviceMarginCheck = ((ImageView) hasViews.internalFindViewById(R.id.imgServiceMargin));
        equipmentMarginCheck = ((ImageView) hasViews.internalFindViewById(R.id.imgEquipmentMargin));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.btnCashDepositExtractConfirm));
        if (confirmButton != null) {
            // All three listeners send the clicked view to gotoClick, after their own repeat-tap
            // check.
            confirmButton.setOnClickListener(new ExtractConfirmClickListener(this));
        }
        if (serviceMarginLayout!= null) {
        	serviceMarginLayout.setOnClickListener(new ServiceMarginClickListener(this));
        }
        if (equipmentMarginLayout!= null) {
        	equipmentMarginLayout.setOnClickListener(new EquipmentMarginClickListener(this));
        }
        showMargins();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The screen opening is reported first, with this activity as both this and target and the
        // saved state as the only argument.
        JoinPoint call = Factory.makeJP(joinPoint, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(call);
        // The notifier that was active is kept and restored once super.onCreate returns, so
        // registrations made by other code after this point go back to it.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Runs before super.onCreate, so the margin fields are already filled when the superclass
        // onCreate executes.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Called after the old notifier is restored; the setContentView overrides fire viewBinder
        // directly, so binding still reaches this activity.
        setContentView(R.layout.activity_cash_deposit_extract);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewBinder.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewBinder.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewBinder.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the margin extras from the new intent; this method updates the fields only and
        // does not redraw the views.
        updateConfirmButton();
    }

    /**
     * Fills an intent for CashDepositExtractActivity_ with the margin extras; the fragment fields
     * remember which caller, if any, should receive the result.
     */
    public static class ExtractIntentBuilder
        extends ActivityIntentBuilder<ExtractIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ExtractIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CashDepositExtractActivity_ .class);
            this.fragment = fragment;
        }

        public ExtractIntentBuilder(Context context) {
            super(context, CashDepositExtractActivity_ .class);
        }

        public ExtractIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CashDepositExtractActivity_ .class);
            this.supportFragment = supportFragment;
        }

        public ExtractIntentBuilder withServiceMargin(String serviceMargin) {
            return (super.extra((SERVICE_MARGIN_KEY), serviceMargin));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The same object is returned on every branch, bound to the builder's context even
            // when a fragment started the activity.
            return new PostActivityStarter(context);
        }

        public ExtractIntentBuilder withEquipmentMargin(String equipmentMargin) {
            return (super.extra((EQUIPMENT_MARGIN_KEY), equipmentMargin));
        }

        /**
         * Aliases that write the same extra keys as withServiceMargin and withEquipmentMargin.
         */
        public ExtractIntentBuilder serviceRefund(String serviceMargin) { return withServiceMargin(serviceMargin); }

        public ExtractIntentBuilder equipmentRefund(String equipmentMargin) { return withEquipmentMargin(equipmentMargin); }

    }

}
