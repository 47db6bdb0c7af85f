/*
 * Starts and prepares FeedbackRecordActivity. The trade number comes from the "tradeNumber" intent
 * extra or from saved state. listView and emptyView are bound whenever a content view is set,
 * after which setupViews runs. onCreate registers this activity with its own
 * OnViewChangedNotifier, reads the extras and restored state, and then sets
 * activity_feedback_record, whose notification triggers the binding. FeedbackRecordIntentBuilder
 * opens the screen from a Context, a framework Fragment or a support Fragment and carries the
 * trade number.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.xListView.XCarListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class FeedbackRecordActivity_ extends FeedbackRecordActivity
        implements HasViews, OnViewChangedListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * The same key names both the intent extra and the saved-state entry.
     */
    public static final String EXTRA_TRADE_NUMBER = "tradeNumber";
    private final OnViewChangedNotifier eventHelper = new OnViewChangedNotifier();


    public static FeedbackRecordIntentBuilder getIntentBuilder(Fragment fragment){
        return new FeedbackRecordIntentBuilder(fragment);
    }

    public static FeedbackRecordIntentBuilder getIntentBuilder(Context context){
        return new FeedbackRecordIntentBuilder(context);
    }

    public static FeedbackRecordIntentBuilder getIntentBuilder(android.support.v4.app.Fragment fragment){
        return new FeedbackRecordIntentBuilder(fragment);
    }
    /**
     * Extras are read before saved state, so a restored trade number replaces the one from the
     * intent.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readIntentExtras();
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle state) {
        if (state != null) {
            traderNumber = state.getString(EXTRA_TRADE_NUMBER);
        }
    }

    private void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An intent without the key leaves traderNumber as it was, which matters when
            // setIntent delivers a new intent.
            if (extras.containsKey(EXTRA_TRADE_NUMBER)) {
                traderNumber = extras.getString(EXTRA_TRADE_NUMBER);
            }
        }
    }
    static {
        initJoinPoints();
    }


   @Override
   public <T extends View> T internalFindViewById(int viewId) {
       // The activity-level lookup works as soon as a content view is set.
       return (T) findViewById(viewId);
   }

   private static void initJoinPoints() {
       Factory factory = new Factory("FeedbackRecordActivity_.java",
               FeedbackRecordActivity_.class);
       joinPointStaticPart = factory.makeSJP("method-execution",
               factory.makeMethodSig("1",
                       "onCreate",
                       "com.bradeno.android.activity.order.abnormalUpload.FeedbackRecordActivity_",
                       "android.os.Bundle",
                       "savedInstanceState",
                       "",
                       "void"), 35);
   }

   @Override
   public void onViewChanged(HasViews finder) {
       listView = (XCarListView) finder.internalFindViewById(R.id.listView);
       emptyView = (RelativeLayout) finder.internalFindViewById(R.id.layNoData);
       // setupViews runs after both views are bound, and again on each later setContentView call.
       setupViews();
   }

   @Override
    public void onCreate(Bundle savedInstanceState) {
       JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, savedInstanceState);
       ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);
       OnViewChangedNotifier previousEventHelperValue = OnViewChangedNotifier.replaceNotifier(eventHelper);
        // init registers this activity while eventHelper is the current notifier.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
       OnViewChangedNotifier.replaceNotifier(previousEventHelperValue);
        // The layout is set only after super.onCreate. The notification still reaches
        // onViewChanged because eventHelper keeps the registration made in init.
        setContentView(R.layout.activity_feedback_record);
    }
   @Override
   public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       outState.putString(EXTRA_TRADE_NUMBER, traderNumber);
   }

   @Override
   public void setContentView(int layoutResID) {
       super.setContentView(layoutResID);
       eventHelper.notifyViewChanged((HasViews) this);
   }

   @Override
   public void setContentView(View view) {
       super.setContentView(view);
       eventHelper.notifyViewChanged((HasViews) this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
       super.setContentView(view, params);
       eventHelper.notifyViewChanged((HasViews) this);
   }

   @Override
   public void setIntent(Intent newIntent) {
       super.setIntent(newIntent);
       readIntentExtras();
   }

   public static class FeedbackRecordIntentBuilder extends ActivityIntentBuilder<FeedbackRecordIntentBuilder> {

       private Fragment fragment;
       private android.support.v4.app.Fragment supportFragment;

       public FeedbackRecordIntentBuilder(Context context) {
           super(context, FeedbackRecordActivity_.class);
       }

       public FeedbackRecordIntentBuilder(Fragment fragment) {
           super(fragment.getActivity(), FeedbackRecordActivity_.class);
           this.fragment = fragment;
       }
       public FeedbackRecordIntentBuilder(android.support.v4.app.Fragment fragment) {
           super(fragment.getActivity(), FeedbackRecordActivity_.class);
           this.supportFragment = fragment;
       }

       /**
        * Stored under the same key that readIntentExtras looks for.
        */
       public FeedbackRecordIntentBuilder tradeNumber(String tradeNumber) {
           return super.extra(EXTRA_TRADE_NUMBER, tradeNumber);
       }

       @Override
       public PostActivityStarter startForResult(final int requestCode) {
           PostActivityStarter is = null;
           if (supportFragment != null) {
               supportFragment.startActivityForResult(intent, requestCode);
           } else if (fragment != null) {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                   fragment.startActivityForResult(intent, requestCode, lastOptions);
               } else {
                   fragment.startActivityForResult(intent, requestCode);
               }
           } else if (context instanceof Activity) {
               ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
           } else {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                   context.startActivity(intent, lastOptions);
               } else {
                   context.startActivity(intent);
               }
           }
           is = new PostActivityStarter(context);
           return is;
       }
   }
}
