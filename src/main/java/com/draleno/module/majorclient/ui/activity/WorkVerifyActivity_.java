/*
 * Concrete activity built on WorkVerifyActivity. It reads the trade number and transport entry
 * from the launching intent or from saved state, binds its views once a layout is set, and
 * attaches its two click listeners. onCreate logs the page opening, then swaps in its own
 * OnViewChangedNotifier while init and super.onCreate run, so this activity registers with
 * viewInjector; after that it sets the layout. Each setContentView override fires viewInjector,
 * which calls onViewChanged to look up the views and show the transport info. IntentBuilder writes
 * the same extra keys that injectExtras reads back.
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
import android.widget.TextView;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.draleno.module.rpc.response.ehuodiapi.SelectTransportInfoByTradeNumberEntry;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 工作量验证
 */

 public final class WorkVerifyActivity_ extends WorkVerifyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder and injectExtras; saved state uses the same strings plus
     * "map".
     */
    public final static String TRADE_NUMBER_KEY = "tradeNumber";
    public final static String ENTRY_KEY = "entry";
    /**
     * Holds the listeners registered during init and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static WorkVerifyActivity_.IntentBuilder intent(Fragment fragment) {
        return new WorkVerifyActivity_.IntentBuilder(fragment);
    }

    public static WorkVerifyActivity_.IntentBuilder intent(Context context) {
        return new WorkVerifyActivity_.IntentBuilder(context);
    }

    public static WorkVerifyActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new WorkVerifyActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Must run while viewInjector is the current notifier, so the registration lands in
     * viewInjector.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
        // Runs after injectExtras, so on recreation the saved values replace the intent values.
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // With a non-null bundle, a missing key sets the field to null instead of keeping the
            // intent value.
            tradeNumber = savedInstanceState.getString("tradeNumber");
            transportInfo = savedInstanceState.getParcelable("entry");
            extraWorkMap = (HashMap)savedInstanceState.getSerializable("map");
        }
    }

    /**
     * Copies only keys that are present, so fields not passed keep their current values; null
     * extras change nothing.
     */
    private void injectExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey(TRADE_NUMBER_KEY)) {
                tradeNumber = args.getString("tradeNumber");
            }
            if (args.containsKey(ENTRY_KEY)) {
                transportInfo = ((SelectTransportInfoByTradeNumberEntry)args.getParcelable(ENTRY_KEY));
            }
        }
    }
	 
	private static JoinPoint.StaticPart joinPoints;
    static {
        initJoinPoint();
	}
    private static void initJoinPoint() {
		Factory factory = new Factory("WorkVerifyActivity_.java", WorkVerifyActivity_.class);
		// Descriptor for onCreate(Bundle), built once and used to create each onCreate join point.
		joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.WorkVerifyActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
	}
	
	@Override
	public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the real view, or a
        // ClassCastException appears where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
    	// Called through viewInjector after every setContentView; ids missing from the layout
    	// leave these fields null.
    	tvMileage = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvTransportDistance));
    	tvTransportName = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvTransportationTime));
    	tvCount = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvUnloadingPoints));
    	tvStatus = ((TextView) finder.internalFindViewById(AppResources.IdResource.tvFillIn));
    	topTitleView = ((TopTitleView) finder.internalFindViewById(AppResources.IdResource.settings_title_bar));
    	View btnDetermine = finder.internalFindViewById(AppResources.IdResource.btnDetermine);
    	View rlWorkloadSupplement = finder.internalFindViewById(AppResources.IdResource.rlWorkloadSupplement);

        // A listener is attached only when its view exists in the current layout.
        if (btnDetermine != null) {
        	btnDetermine.setOnClickListener(new WorkVerifyActivity_$1(this));
        }

        if (rlWorkloadSupplement != null) {
        	rlWorkloadSupplement.setOnClickListener(new WorkVerifyActivity_$2(this));
        }

        
        // Runs after all lookups, so the display uses the freshly bound views.
        showTransportInfo();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Created before the try so the opening event carries the saved state as its argument.
    	JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, savedInstanceState);
		try {
			//页面打开
			ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
			
	        // Swapped in only for init and super.onCreate, then the previous notifier is put back.
	        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
	        init(savedInstanceState);
	        super.onCreate(savedInstanceState);
	        OnViewChangedNotifier.replaceNotifier(previousInjector);
	        // Called after the notifier is restored; the override still notifies viewInjector,
	        // which triggers onViewChanged.
	        setContentView(AppResources.LayoutResource.dialog_work_verify);
		} catch (Throwable t) {
			// Any Throwable, checked or not, passes up unchanged; rethrow never returns, and the
			// throw keyword only lets the catch end without a value.
			throw rethrow(t);
		}
		
    }   

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors restoreState's keys; extraWorkMap must be a HashMap for the restore cast to
        // succeed.
        outState.putString("tradeNumber", tradeNumber);
        outState.putParcelable("entry", transportInfo);
        outState.putSerializable("map", extraWorkMap);
    }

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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replacement intent updates tradeNumber and transportInfo.
        injectExtras();
    }

    //原样抛出切面的受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable leave without being declared; at run time the
        // cast does nothing and the original object is thrown.
        throw (T) thrown;
    }

    /**
     * Builds the launch intent with the extras that injectExtras reads; the constructor used
     * decides how startForResult launches the activity.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<WorkVerifyActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // Takes its context from the fragment's activity, so the fragment should be attached
            // when this builder is made.
            super(fragment.getActivity(), WorkVerifyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, WorkVerifyActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), WorkVerifyActivity_.class);
            this.supportFragment = supportFragment;
        }

        public WorkVerifyActivity_.IntentBuilder entry(SelectTransportInfoByTradeNumberEntry entry) {
            return ((WorkVerifyActivity_.IntentBuilder) super.extra(ENTRY_KEY, entry));
        }

        public WorkVerifyActivity_.IntentBuilder tradeNumber(String tradeNumber) {
            return ((WorkVerifyActivity_.IntentBuilder) super.extra(TRADE_NUMBER_KEY, tradeNumber));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority over a platform fragment, which takes priority
            // over a plain context. Only an Activity context gets a result back; any other context
            // calls startActivity and ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The options bundle is passed only from API 16 on, where that overload
                    // exists.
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
            // Returned on every path and built from the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
