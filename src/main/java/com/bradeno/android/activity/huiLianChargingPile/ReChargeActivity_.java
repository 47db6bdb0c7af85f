/*
 * Subclass of ReChargeActivity that binds its views, attaches its click listeners and builds
 * intents that start it. onCreate logs the screen opening, registers this activity with its own
 * OnViewChangedNotifier and then sets the layout. Each setContentView variant notifies that
 * notifier, which calls onViewChanged to look up the views, attach ReChargeActivity_$1, $2 and $3,
 * and run afterViews. IntentBuilder chooses how to launch the screen: from a support fragment, a
 * framework fragment or a plain context.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.SmoothCheckBox;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ReChargeActivity_
    extends ReChargeActivity
    implements HasViews, OnViewChangedListener
{

	/**
	 * Describes onCreate for the logFragmentOpenOnCreate call; set once by initTrace.
	 */
	private static JoinPoint.StaticPart methodExecutionPoint = null;
    /**
     * Holds this activity as a view listener, so each setContentView below leads to onViewChanged.
     */
    private final OnViewChangedNotifier aspectState = new OnViewChangedNotifier();

    static {
        initTrace();
}
	
    public static ReChargeActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new ReChargeActivity_.IntentBuilder(fragment);
    }

    /**
     * intent, builder and intentBuilder(Context) all return an equivalent builder for a context.
     */
    public static ReChargeActivity_.IntentBuilder intent(Context context) {
        return new ReChargeActivity_.IntentBuilder(context);
    }

    public static ReChargeActivity_.IntentBuilder builder(Context context) {
        return new ReChargeActivity_.IntentBuilder(context);
    }

    public static ReChargeActivity_.IntentBuilder intentBuilder(Context context) {
        return new ReChargeActivity_.IntentBuilder(context);
    }

    public static ReChargeActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ReChargeActivity_.IntentBuilder(supportFragment);
    }

    private void registerTracing(Bundle savedInstanceState) {
        
		// Registers with whichever notifier is current, which onCreate has just set to
		// aspectState.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private static void initTrace() {
        Factory factory = new Factory("ReChargeActivity_.java", ReChargeActivity_.class);
        methodExecutionPoint = 
	   factory.makeSJP("method-execution", 
	   factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ReChargeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type shows up as a ClassCastException where the result
        // is assigned.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null, and the listeners below are attached
        // only to views that were found.
        submitButton = ((Button) hasViews.internalFindViewById(R.id.tvRechargeSubmit));
        amountEdit = ((EditText) hasViews.internalFindViewById(R.id.etChargeAmount));
        exampleMoneyList = ((RecyclerView) hasViews.internalFindViewById(R.id.rvRechargeLayoutExplampleMoney));
        protocolCheckBox = ((SmoothCheckBox) hasViews.internalFindViewById(R.id.scbProtocol));
        protocolText = ((TextView) hasViews.internalFindViewById(R.id.tvProtocolAgree));
        if (submitButton!= null) {
            submitButton.setOnClickListener(new ReChargeActivity_$1 (this));
        }
        if (protocolCheckBox!= null) {
            protocolCheckBox.setOnClickListener(new ReChargeActivity_$2 (this));
        }
        if (protocolText!= null) {
            protocolText.setOnClickListener(new ReChargeActivity_$3 (this));
        }
        // Runs after binding, so afterViews can use the fields set above; it runs again on every
        // notification.
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    try{
        JoinPoint joinPoint = Factory.makeJP(methodExecutionPoint, this, this, savedInstanceState);  //  method-execution 
        (ViewEventAspect.newInstance()).logFragmentOpenOnCreate(joinPoint);
		// aspectState is made current for the registration and super.onCreate, then the previous
		// notifier is restored; the listener stays in aspectState, which setContentView notifies.
		OnViewChangedNotifier $previousState = OnViewChangedNotifier.replaceNotifier(this.aspectState);
        registerTracing(savedInstanceState);
        super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier($previousState);
        // The layout is set after super.onCreate, so onViewChanged and afterViews run at this
        // point.
        setContentView(R.layout.activity_charging_recharge);
    }catch(Throwable throwable){
			// Any Throwable, checked or not, leaves onCreate unchanged through Throw.
			throw Throw(throwable);
			}
	}
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        aspectState.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        aspectState.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        aspectState.notifyViewChanged(this);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable>RuntimeException Throw(Throwable throwable) throws T {
		// T is erased at run time, so the cast checks nothing and the throwable propagates as is;
		// the method never returns normally.
		throw (T) throwable;
	}

    public static class IntentBuilder
        extends ActivityIntentBuilder<ReChargeActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ReChargeActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment itself is kept so
            // that a result goes back to it.
            super(fragment.getActivity(), ReChargeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ReChargeActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment first, then framework fragment, then context.
            // ReChargeMainActivity passes an activity, so its request code 4369 goes through
            // ActivityCompat and comes back to its onActivityResult.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, this.lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so
                        // requestCode is not used here.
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

    }

    
}
