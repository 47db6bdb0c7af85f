/*
 * Concrete activity that binds views and clicks for ChargingReChargeDetailActivity and offers
 * intent builders to start it. onCreate logs the open through ViewEventAspect and swaps in this
 * activity's own notifier while super.onCreate runs, so the registration goes to it. It then
 * restores the previous notifier and sets the layout. Each setContentView override fires that
 * notifier, which calls onViewChanged to look up the list, status layout and recharge button,
 * attach the click listener and call initViews. IntentBuilder chooses how to start the activity
 * from whichever fragment or context it was built with.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.xListView.XCarListView;
import com.draleno.module.view.MultipleStatusLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ChargingReChargeDetailActivity_ extends ChargingReChargeDetailActivity
    implements HasViews, OnViewChangedListener
{
  /**
   * Collects the listeners registered while it is the installed notifier; fired after each content
   * view change.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private static JoinPoint.StaticPart tracer = null;


  public static IntentBuilder intentBuilder(Fragment f) {
    return new IntentBuilder(f);
  }
  public static IntentBuilder intentBuilder(Context context) {
    return new IntentBuilder(context);
  }
  public static IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder(supportFragment);
  }


  /**
   * Registers this activity with the notifier currently installed, which onCreate has set to
   * injector; the bundle is not used.
   */
  private void registerTracing(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }


  static {
    initTracing();
  }


  private static void initTracing() {
    Factory factory = new Factory("ChargingReChargeDetailActivity_.java", ChargingReChargeDetailActivity_.class);
    tracer = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.huiLianChargingPile.ChargingReChargeDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: if the caller's expected type does not match the view, a ClassCastException
    // occurs where the result is used.
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // A view missing from the layout comes back null; only the button is null-checked before use.
    listView = ((XCarListView) finder.internalFindViewById(R.id.lvListView));
    statusLayout = ((MultipleStatusLayout) finder.internalFindViewById(R.id.multiStateLayout));
    {
      View view = finder.internalFindViewById(R.id.btnRecharge);
      if (view!= null) {
        view.setOnClickListener(new ChargingReChargeDetailActivity_$1(this));
      }
    }
    // Runs after the fields are set, so initViews can use listView and statusLayout; it runs again
    // on every setContentView call.
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      {
        JoinPoint jp = Factory.makeJP(tracer, this, this, savedInstanceState);
        ViewEventAspect.newInstance().logFragmentOpenOnCreate(jp);
      }
      // replaceNotifier returns the notifier that was installed so it can be put back once
      // registration is done.
      OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(injector);
      registerTracing(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousState);
      // Setting the layout here fires the notifier and so starts view binding.
      setContentView(R.layout.activity_charging_recharge_detail);
    } catch (Throwable t) {
      // Rethrows the original throwable unchanged, checked or not, without wrapping it.
      throw rethrowUnchecked(t);
    }
  }
  /**
   * The generic cast lets a checked throwable leave a method that declares none; the
   * RuntimeException return type only allows the throw form at the call site.
   */
  private static <T extends Throwable>RuntimeException rethrowUnchecked(Throwable t)
      throws  T
  {
    throw ((T) t);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(((HasViews) this));
  }


  /**
   * Keeps the starting fragment, if any, so the result goes back to it instead of its host
   * activity.
   */
  public static class IntentBuilder
      extends ActivityIntentBuilder<IntentBuilder>
  {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, ChargingReChargeDetailActivity_.class);
    }
    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ChargingReChargeDetailActivity_.class);
      this.supportFragment = fragment;
    }
    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), ChargingReChargeDetailActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference is support fragment, then platform fragment, then the context; start
      // options are passed only on JELLY_BEAN and later or through ActivityCompat.
      if (supportFragment!= null) {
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
            ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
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
  }

}
