/*
 * Drives the cash-deposit dispose result screen as a subclass of CashDepositDisposeActivity.
 * onCreate logs the opening through ViewEventAspect, attaches this activity to its own
 * OnViewChangedNotifier and copies the intent extras into the parent's status, reason and four
 * amount fields. It then inflates the layout, and because every setContentView override fires the
 * notifier, onViewChanged runs next to bind views, attach the done-button listener and call
 * showDisposeStatus. The nested IntentBuilder writes the same extra keys that readExtras reads, so
 * both sides must keep the keys in step.
 */
package com.bradeno.android.activity.cashDeposit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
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

public final class CashDepositDisposeActivity_ extends CashDepositDisposeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys that IntentBuilder and readExtras share. The Z keys carry the refund amounts.
     * readExtras uses the same literals instead of these constants, so a renamed key must change
     * in both places.
     */
    public static final String EXTRA_EQUIPMENT_MARGIN = "equipmentMargin";
    public static final String EXTRA_EQUIPMENT_MARGIN_Z = "equipmentMarginZ";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_SERVICE_MARGIN = "serviceMargin";
    public static final String EXTRA_SERVICE_MARGIN_Z = "serviceMarginZ";
    public static final String EXTRA_TAG = "tag";
    /**
     * Static join point that describes onCreate for analytics. The static initializer fills it
     * once, before any instance exists.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Per-instance notifier. onCreate swaps it in while init runs, so the listener registration
     * lands here, and each setContentView later fires it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    static {
        initStaticJoinPoints();
    }
    public CashDepositDisposeActivity_()
    {
    }

    public static IntentBuilder intentBuilder(android.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentBuilder(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    /**
     * Runs inside onCreate while this.viewHelper is the current notifier, so the static register
     * call attaches this activity to its own notifier. The bundle argument is not read.
     */
    private void init(Bundle bundle)
    {
    	OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    /**
     * A missing key leaves its field as it was, and a null extras bundle leaves all six untouched.
     * For example, an intent carrying only tag and equipmentMargin=200.0 sets status and
     * equipmentDeposit and changes nothing else.
     */
    private void readExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("tag"))
                status = bundle.getString("tag");
            if(bundle.containsKey("msg"))
                reason = bundle.getString("msg");
            if(bundle.containsKey("equipmentMargin"))
                equipmentDeposit = bundle.getDouble("equipmentMargin");
            if(bundle.containsKey("serviceMargin"))
                serviceDeposit = bundle.getDouble("serviceMargin");
            if(bundle.containsKey("equipmentMarginZ"))
                equipmentRefund = bundle.getDouble("equipmentMarginZ");
            if(bundle.containsKey("serviceMarginZ"))
                serviceRefund = bundle.getDouble("serviceMarginZ");
        }
    }

    private static void initStaticJoinPoints()
    {
        // Describes onCreate(Bundle savedInstanceState) returning void, so each per-call join
        // point carries this signature to ViewEventAspect.
        Factory joinPointFactory = new Factory("CashDepositDisposeActivity_.java", com.bradeno.android.activity.cashDeposit.CashDepositDisposeActivity_.class);
        onCreateStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.cashDeposit.CashDepositDisposeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 41);
    }

    /**
     * Lets the notifier look up views through this activity's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    /**
     * Called by the notifier after each setContentView. Binding comes first because
     * showDisposeStatus then reads the freshly bound fields. doneButton is null-checked, so a
     * layout without that id simply gets no listener.
     */
    @Override
    public void onViewChanged(HasViews provider)
    {
        statusIcon = (ImageView)provider.internalFindViewById(R.id.imCashDepositDisposePicture);
        amountText = (TextView)provider.internalFindViewById(R.id.tvCashDepositDisposeMoney);
        detailText = (TextView)provider.internalFindViewById(R.id.tvBond);
        reasonText = (TextView)provider.internalFindViewById(R.id.tvCashDepositDisposeLoseMsg);
        processingLayout = (LinearLayout)provider.internalFindViewById(R.id.tvInProcess);
        disposeLayout = (LinearLayout)provider.internalFindViewById(R.id.layExtractionFailure);
        doneButton = (Button)provider.internalFindViewById(R.id.btnCashDepositDisposeDone);
        if(doneButton != null)
            doneButton.setOnClickListener(new DoneButtonClickListener(this));
        showDisposeStatus();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
    	try {
    		// Logs the opening before any setup, so the event is recorded even if a later step
    		// throws.
    		JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
            // Swaps in this instance's notifier and keeps the previous one so it can be restored
            // after super.onCreate. init must run while the swap is active, or its registration
            // goes to the wrong notifier.
            OnViewChangedNotifier viewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
            init(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(viewHelper);
            // Inflating after the notifier is restored still fires this.viewHelper through the
            // setContentView override, which triggers onViewChanged.
            setContentView(R.layout.activity_margin_extraction);
		} catch (Throwable e) {
			// Any throwable, checked or not, leaves unchanged. The throw keyword only satisfies
			// Java's flow rules, since rethrowUnchecked never returns.
			throw rethrowUnchecked(e);
		}

    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        viewHelper.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Re-reads extras so the fields follow the new intent. Keys absent from it keep their
        // earlier values, and views are only updated when showDisposeStatus runs again.
        readExtras();
    }

    /** Rethrows any throwable without wrapping it, bypassing checked-exception rules. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        throw (T) thrown;
    }


    /**
     * Fluent builder for the launching intent. Every alias routes to one of the six key setters,
     * so withServiceMarginPaid(50.0) and serviceRefund(50.0) both store 50.0 under serviceMarginZ.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * At most one of these is set, and only by a fragment constructor. startForResult prefers
         * supportFragment, then fragment, then the context.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder equipmentMargin(double d)
        {
            return super.extra("equipmentMargin", d);
        }

        public IntentBuilder equipmentMarginZ(double d)
        {
            return super.extra("equipmentMarginZ", d);
        }

        public IntentBuilder msg(String s)
        {
            return super.extra("msg", s);
        }

        public IntentBuilder serviceMargin(double d)
        {
            return super.extra("serviceMargin", d);
        }

        public IntentBuilder serviceMarginZ(double d)
        {
            return super.extra("serviceMarginZ", d);
        }

        public IntentBuilder tag(String s)
        {
            return super.extra("tag", s);
        }

        public IntentBuilder status(String s) { return tag(s); }

        public IntentBuilder withEnterTag(String s) { return tag(s); }

        public IntentBuilder withReason(String s) { return msg(s); }

        public IntentBuilder withServiceMargin(double d) { return serviceMargin(d); }

        public IntentBuilder withEquipmentMargin(double d) { return equipmentMargin(d); }

        public IntentBuilder withServiceMarginPaid(double d) { return serviceMarginZ(d); }

        public IntentBuilder withEquipmentMarginPaid(double d) { return equipmentMarginZ(d); }

        public IntentBuilder serviceRefund(double d) { return serviceMarginZ(d); }

        public IntentBuilder equipmentRefund(double d) { return equipmentMarginZ(d); }

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Results are delivered to a fragment when one was given. A context that is not an
            // Activity cannot receive results, so it falls back to plain startActivity and drops
            // the request code. Options are passed only on JELLY_BEAN or later.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if(fragment != null)
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                    fragment.startActivityForResult(intent, i, lastOptions);
                else
                    fragment.startActivityForResult(intent, i);
            else
            if((context instanceof Activity))
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                context.startActivity(intent, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Context context)
        {
            super(context, com.bradeno.android.activity.cashDeposit.CashDepositDisposeActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment1)
        {
            // Uses the fragment's host activity as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment1.getActivity(), com.bradeno.android.activity.cashDeposit.CashDepositDisposeActivity_.class);
            supportFragment = fragment1;
        }

        public IntentBuilder(android.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.bradeno.android.activity.cashDeposit.CashDepositDisposeActivity_.class);
            fragment = fragment1;
        }
    }


}
