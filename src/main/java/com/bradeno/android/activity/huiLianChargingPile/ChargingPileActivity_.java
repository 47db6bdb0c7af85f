/*
 * Extends ChargingPileActivity to log its creation, bind its views and click handlers once a
 * layout is set, and build intents that start it. onCreate installs this activity's notifier
 * around super.onCreate, then loads the layout with setContentView. Each setContentView override
 * calls notifyViewChanged, which leads to onViewChanged. There, fields are looked up, eight
 * listener classes are attached and initView runs. City changes are re-posted to the UI thread
 * before the parent handles them.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import pl.droidsonroids.gif.GifImageView;

public final class ChargingPileActivity_
  extends ChargingPileActivity
  implements HasViews, OnViewChangedListener
{
  private static JoinPoint.StaticPart onCreateStaticPart;
  /**
   * Per-instance notifier; the setContentView overrides notify it, and it calls back the listeners
   * registered with it.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  static
  {
    initMap();
  }
  
  /**
   * Three overloads cover a framework fragment, any Context and a support fragment; startForResult
   * later launches from whichever source was given.
   */
  public static IntentBuilder builderFor(Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }
  
  public static IntentBuilder builderFor(Context paramContext)
  {
    return new IntentBuilder(paramContext);
  }
  
  public static IntentBuilder builderFor(android.support.v4.app.Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }
  
  private void registerInjections(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  private static void initMap()
  {
    Factory localFactory = new Factory("ChargingPileActivity_.java", ChargingPileActivity_.class);
    onCreateStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ChargingPileActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    // onViewChanged looks up views through this, so each field holds whatever findViewById returns
    // for its id, possibly null.
    return findViewById(paramInt);
  }
  
  @Override
  public void onCityChanged(final String paramString)
  {
    // Posted with zero delay, so super.onCityChanged runs on the UI thread even when the caller is
    // on another thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        ChargingPileActivity_.super.onCityChanged(paramString);
      }
    }, 0L);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Fields are bound first because the listener checks and initView below read them.
    ivRecommendArrow = ((ImageView)paramHasViews.internalFindViewById(R.id.imgLeftArrow));
    ivNearestArrow = ((ImageView)paramHasViews.internalFindViewById(R.id.imgCityUpDownArrow));
    ivMoreArrow = ((ImageView)paramHasViews.internalFindViewById(R.id.imgIntelligentRecommendation));
    cityText = ((TextView)paramHasViews.internalFindViewById(R.id.tvCity));
    sortLabel = ((TextView)paramHasViews.internalFindViewById(R.id.tvIntelligentRecommendation));
    titleText = ((TextView)paramHasViews.internalFindViewById(R.id.tvRecharge));
    mapView = ((MapView)paramHasViews.internalFindViewById(R.id.mMapView));
    filterAnchor = ((FrameLayout)paramHasViews.internalFindViewById(R.id.flIntelligentRecommendation));
    chargingButton = ((LinearLayout)paramHasViews.internalFindViewById(R.id.llCodeScan));
    chargingGif = ((GifImageView)paramHasViews.internalFindViewById(R.id.imgCharging));
    View localView1 = paramHasViews.internalFindViewById(R.id.flCitySelect);
    View localView2 = paramHasViews.internalFindViewById(R.id.laySearchChargingStation);
    View localView = paramHasViews.internalFindViewById(R.id.imgCurrentLocation);
    // A layout without one of these ids leaves that view null, so its listener is skipped instead
    // of throwing. Each listener class forwards the clicked view to onViewClick.
    if (filterAnchor != null) {
      filterAnchor.setOnClickListener(new ChargingPileActivity_$1(this));
    }
    if (localView1 != null) {
      localView1.setOnClickListener(new ChargingPileActivity_$2(this));
    }
    if (localView2 != null) {
      localView2.setOnClickListener(new ChargingPileActivity_$3(this));
    }
    if (ivRecommendArrow != null) {
      ivRecommendArrow.setOnClickListener(new ChargingPileActivity_$4(this));
    }
    if (localView != null) {
      localView.setOnClickListener(new ChargingPileActivity_$5(this));
    }
    if (titleText != null) {
      titleText.setOnClickListener(new ChargingPileActivity_$6(this));
    }
    if (chargingButton != null) {
      chargingButton.setOnClickListener(new ChargingPileActivity_$7(this));
    }
    if (chargingGif != null) {
      chargingGif.setOnClickListener(new ChargingPileActivity_$8(this));
    }
    // Runs last, after every field has been looked up and every listener attached.
    initView();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(onCreateStaticPart, this, this, paramBundle);
      ViewEventAspect.newInstance().logFragmentOpenOnCreate(localJoinPoint);
      // replaceNotifier returns the notifier it replaces. Registrations made while injector is
      // current go to it, and the earlier notifier is restored after super.onCreate.
      OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(injector);
      registerInjections(paramBundle);
      super.onCreate(paramBundle);
      OnViewChangedNotifier.replaceNotifier(localNotifier);
      // Called after the notifier is restored; the override below then triggers view binding, so
      // onViewChanged runs only after super.onCreate has returned.
      setContentView(R.layout.activity_charging_pile);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notified after super, so the new content views exist when onViewChanged looks them up.
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    injector.notifyViewChanged(this);
  }
  
  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // T is inferred as RuntimeException at the call site, so a checked throwable passes through
    // without a throws clause. The return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    /**
     * At most one of fragment and v4Fragment is set, depending on the constructor used; the
     * Context constructor sets neither.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment v4Fragment;
    
    public IntentBuilder(Fragment paramFragment)
    {
      // The fragment's host activity becomes the context the intent is built with.
      super(paramFragment.getActivity(), ChargingPileActivity_.class);
      fragment = paramFragment;
    }
    
    public IntentBuilder(Context paramContext)
    {
      super(paramContext, ChargingPileActivity_.class);
    }
    
    public IntentBuilder(android.support.v4.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), ChargingPileActivity_.class);
      v4Fragment = paramFragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // Precedence: a support fragment, then a framework fragment, then an Activity context.
      // Otherwise the plain context starts the activity, and its startActivity takes no request
      // code.
      if (v4Fragment != null) {
        v4Fragment.startActivityForResult(intent, paramInt);
      } else if (fragment != null) {
        // lastOptions is passed only on API 16 and newer, where this overload exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, paramInt, lastOptions);
        } else {
          fragment.startActivityForResult(intent, paramInt);
        }
      } else if ((context instanceof Activity)) {
        // ActivityCompat receives both the request code and lastOptions.
        ActivityCompat.startActivityForResult((Activity)context, intent, paramInt, lastOptions);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        context.startActivity(intent, lastOptions);
      } else {
        context.startActivity(intent);
      }
      // Returned on every branch, wrapping the builder's context.
      return new PostActivityStarter(context);
    }
  }
}
