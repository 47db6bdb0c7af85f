/*
 * Extends FindActivity with generated setup. onCreate logs the screen opening through
 * ViewEventAspect, runs the parent onCreate with this instance's notifier installed, and then sets
 * the find layout. Each setContentView overload tells that notifier the views changed, which calls
 * onViewChanged here. onViewChanged finds nine layout views, attaches one of the FindActivity_$1
 * to $9 listeners to each view that exists, and then calls refreshPreload. IntentBuilder starts
 * this activity from a context, a framework fragment or a support fragment.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.AppResources;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class FindActivity_
  extends FindActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Static description of onCreate. parsePreloadUrl builds it in the static initializer despite
   * that method's name, and each onCreate pairs it with the instance and the bundle.
   */
  private static JoinPoint.StaticPart joinPoint = null;


  /**
   * Kept in a field so setContentView can still notify it after onCreate has put the previous
   * notifier back.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();



  static {
    parsePreloadUrl();
  }

  public static FindActivity_.IntentBuilder newBuilder(Fragment fragment) {
    return new FindActivity_.IntentBuilder(fragment);
  }

  public static FindActivity_.IntentBuilder newBuilder(Context context) {
    return new FindActivity_.IntentBuilder(context);
  }

  public static FindActivity_.IntentBuilder newBuilder(android.support.v4.app.Fragment supportFragment) {
    return new FindActivity_.IntentBuilder(supportFragment);
  }

  /**
   * Registers this activity with whichever notifier is current, so it must run while viewHelper is
   * installed; the bundle is not read.
   */
  private void injectState(Bundle state) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  private static void parsePreloadUrl() {
    Factory _rjpf = new Factory("FindActivity_.java", FindActivity_.class);
    joinPoint = _rjpf.makeSJP("method-execution", _rjpf.makeMethodSig("1", "onCreate", "com.draleno.module.majorclient.ui.activity.FindActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * A view missing from the layout comes back null and is skipped, so it simply gets no listener.
   * refreshPreload runs once, after all the listeners are attached.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    View lAutoInsuranceBenefits = hasViews.internalFindViewById(AppResources.IdResource.layAutoInsuranceBenefits);
    View lDiscountRefueling = hasViews.internalFindViewById(AppResources.IdResource.layDiscountRefueling);
    View lPreferentialCarPurchase = hasViews.internalFindViewById(AppResources.IdResource.layPreferentialCarPurchase);
    View lInviteRewards = hasViews.internalFindViewById(AppResources.IdResource.layInviteRewards);
    View lPos = hasViews.internalFindViewById(AppResources.IdResource.layPos);
    View laySocialInsurancePayment = hasViews.internalFindViewById(AppResources.IdResource.laySocialInsurancePayment);
    View lCharging = hasViews.internalFindViewById(AppResources.IdResource.layCharging);
    View lTheDriver = hasViews.internalFindViewById(AppResources.IdResource.layTheDriver);
    View lMiniCarsTeam = hasViews.internalFindViewById(AppResources.IdResource.layMiniCarsTeam);


    if (lAutoInsuranceBenefits != null) {
       lAutoInsuranceBenefits.setOnClickListener(new FindActivity_$1(this));
    }

    if (lDiscountRefueling != null) {
       lDiscountRefueling.setOnClickListener(new FindActivity_$2(this));
    }

    if (lPreferentialCarPurchase != null) {
       lPreferentialCarPurchase.setOnClickListener(new FindActivity_$3(this));
    }

    if (lInviteRewards != null) {
       lInviteRewards.setOnClickListener(new FindActivity_$4(this));
    }

    if (lPos != null) {
       lPos.setOnClickListener(new FindActivity_$5(this));
    }

    if (laySocialInsurancePayment != null) {
       laySocialInsurancePayment.setOnClickListener(new FindActivity_$6(this));
    }

    if (lCharging != null) {
       lCharging.setOnClickListener(new FindActivity_$7(this));
    }

    if (lTheDriver != null) {
       lTheDriver.setOnClickListener(new FindActivity_$8(this));
    }

    if (lMiniCarsTeam != null) {
       lMiniCarsTeam.setOnClickListener(new FindActivity_$9(this));
    }

    this.refreshPreload();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      JoinPoint createJoinPoint = Factory.makeJP(joinPoint, this, this, savedInstanceState);
      ViewEventAspect aspect = ViewEventAspect.newInstance();
      aspect.logFragmentOpenOnCreate(createJoinPoint);


      // viewHelper is swapped in around injectState and super.onCreate so the registration lands
      // on it. The notifier that was current before is then restored.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
      this.injectState(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Setting the layout last triggers onViewChanged through the override below, after the
      // parent onCreate has finished.
      this.setContentView(AppResources.LayoutResource.acticity_find);
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each overload notifies only after the parent has set the content, so the lookups in
    // onViewChanged see the new views.
    super.setContentView(layoutResID);
    this.viewHelper.notifyViewChanged((HasViews)this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged((HasViews)this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.viewHelper.notifyViewChanged((HasViews)this);
  }

  /**
   * The cast to T is erased and T is inferred as an unchecked type at the call site, so a checked
   * Throwable escapes onCreate unwrapped and undeclared. The RuntimeException return type only
   * lets callers write throw in front of the call.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
    throw (T) exception;
  }

  public static class IntentBuilder
    extends ActivityIntentBuilder<FindActivity_.IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Fragment fragment) {
      // The fragment's activity becomes the context, and getActivity is null while a fragment is
      // not attached.
      super(fragment.getActivity(), FindActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(Context context) {
      super(context, FindActivity_.class);
    }

    public IntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), FindActivity_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if(this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if(this.fragment != null) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      } else if(this.context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        this.context.startActivity(this.intent, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }

      return new PostActivityStarter(this.context);
    }
  }
}
