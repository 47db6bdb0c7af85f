/*
 * Binds the cash deposit screen's views and click handlers once its layout is set, and builds
 * intents that open the screen. onCreate passes a join point for its own execution to
 * ViewEventAspect. While the superclass onCreate runs, it swaps in this activity's own
 * OnViewChangedNotifier so that the listener registration lands on that notifier, and then it sets
 * the layout. Each setContentView overload notifies that notifier, which calls onViewChanged to
 * look up the views into inherited fields, attach listeners and run initPage. IntentBuilder starts
 * the screen from a context or from either fragment type.
 */
package com.bradeno.android.activity.cashDeposit;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class CashDepositHomeActivity_
  extends CashDepositHomeActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Static part of the join point for onCreate. ajc$preClinit fills it in during class
   * initialization, so it is set before any instance exists.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  static
  {
    ajc$preClinit();
  }

  public static IntentBuilder intent(Context paramContext)
  {
    return new IntentBuilder(paramContext);
  }

  public static IntentBuilder intent(Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }

  public static IntentBuilder intent(android.support.v4.app.Fragment paramFragment)
  {
    return new IntentBuilder(paramFragment);
  }

  private void registerListener(Bundle paramBundle)
  {
    // Registers this activity on whichever notifier is current. It reaches viewChangedNotifier
    // only because onCreate swaps that notifier in just before calling here. The bundle is not
    // used.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  private static void ajc$preClinit()
  {
    Factory localJoinPointFactory = new Factory("CashDepositHomeActivity_.java", CashDepositHomeActivity_.class);
    // Describes the public onCreate(Bundle) method returning void. makeJP in onCreate pairs this
    // with the instance and the bundle.
    ajc$tjp_0 = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onCreate", "com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Runs after every setContentView call, so these fields always point at the current layout's
    // views. A view missing from the layout leaves its field null, and the checks below then skip
    // attaching its listener.
    this.agreementLayout = ((FrameLayout)paramHasViews.internalFindViewById(R.id.fl_cash_deposit_agreement));
    this.cashParentLayout = ((FrameLayout)paramHasViews.internalFindViewById(R.id.fl_cash_parent));
    this.extractButton = ((Button)paramHasViews.internalFindViewById(R.id.btn_cash_deposit_extract));
    this.paymentButton = ((Button)paramHasViews.internalFindViewById(R.id.btn_cash_deposit_payment));
    this.agreeButton = ((Button)paramHasViews.internalFindViewById(R.id.btn_cash_deposit_agree_agreement));
    this.moneyText = ((TextView)paramHasViews.internalFindViewById(R.id.tv_cash_deposit_money));
    this.whatIsText = ((TextView)paramHasViews.internalFindViewById(R.id.tv_cash_deposit_home_what_is));
    this.agreementText = ((TextView)paramHasViews.internalFindViewById(R.id.tv_cash_deposit_home_agreement));
    this.lookAgreementText = ((TextView)paramHasViews.internalFindViewById(R.id.tv_cash_deposit_home_look_agreement));
    this.titleBar = ((TopTitleView)paramHasViews.internalFindViewById(R.id.settings_title_bar));
    this.serviceMarginText = ((TextView)paramHasViews.internalFindViewById(R.id.tvServiceMargin));
    this.equipmentMarginText = ((TextView)paramHasViews.internalFindViewById(R.id.tvEquipmentMargin));
    this.serviceMarginBackText = ((TextView)paramHasViews.internalFindViewById(R.id.tvServiceMarginBack));
    this.equipmentMarginBackText = ((TextView)paramHasViews.internalFindViewById(R.id.tvEquipmentMarginBack));
    if (this.extractButton != null) {
      this.extractButton.setOnClickListener(new ExtractButtonClickListener(this));
    }
    if (this.agreeButton != null) {
      this.agreeButton.setOnClickListener(new AgreeButtonClickListener(this));
    }
    if (this.lookAgreementText != null) {
      this.lookAgreementText.setOnClickListener(new LookAgreementClickListener(this));
    }
    if (this.paymentButton != null) {
      this.paymentButton.setOnClickListener(new PaymentButtonClickListener(this));
    }
    if (this.agreementText != null) {
      this.agreementText.setOnClickListener(new AgreementTextClickListener(this));
    }
    if (this.whatIsText != null) {
      this.whatIsText.setOnClickListener(new WhatIsClickListener(this));
    }
    // Called last so that initPage sees every field bound and every listener attached. It runs
    // again each time the layout is set.
    initPage();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramBundle);
    ViewEventAspect.aspectOf().aroundOpenFragment(localJoinPoint);
    // replaceNotifier returns the previous notifier so it can be restored after super.onCreate.
    // Without this swap, registerListener would attach to a different notifier and onViewChanged
    // would never be called for this activity.
    OnViewChangedNotifier localNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    registerListener(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localNotifier);
    // Set after the previous notifier is restored. The override below notifies viewChangedNotifier
    // directly, and that still triggers onViewChanged.
    setContentView(R.layout.activity_cash_deposit);
  }

  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Must come after super so the views exist when onViewChanged looks them up.
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  /**
   * Keeps the fragment it was built from, so startForResult can deliver the result to that
   * fragment. The fragment constructors use the fragment's host activity from getActivity as the
   * context.
   */
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment v4Fragment;

    public IntentBuilder(Context paramContext)
    {
      super(paramContext, CashDepositHomeActivity_.class);
    }

    public IntentBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), CashDepositHomeActivity_.class);
      this.fragment = paramFragment;
    }

    public IntentBuilder(android.support.v4.app.Fragment paramFragment)
    {
      super(paramFragment.getActivity(), CashDepositHomeActivity_.class);
      this.v4Fragment = paramFragment;
    }

    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      // Checks the support fragment first, then the platform fragment, then an Activity context,
      // so the result goes to the most specific caller that is available.
      if (this.v4Fragment != null)
      {
        this.v4Fragment.startActivityForResult(this.intent, paramInt);
        return new PostActivityStarter(this.context);
      }
      if (this.fragment != null)
      {
        // The startActivityForResult overload that takes an options bundle exists only from Jelly
        // Bean, so on older devices lastOptions is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
          this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
          return new PostActivityStarter(this.context);
        }
        this.fragment.startActivityForResult(this.intent, paramInt);
        return new PostActivityStarter(this.context);
      }
      if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      // A context that is not an Activity cannot receive a result, so the request code is ignored
      // and the activity is simply started. The options are passed only on Jelly Bean or later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        this.context.startActivity(this.intent, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      this.context.startActivity(this.intent);
      return new PostActivityStarter(this.context);
    }
  }
}
