/*
 * Forwards clicks on the look-agreement text to the activity's gotoClick, with analytics logging
 * and a repeat-click filter in front. onClick creates a join point from the class-level ajc$tjp_0
 * and the clicked view. aroundClick checks the target against the static last target, the forced
 * flag and the click interval in ViewEventAspect. When a test passes, proceedClick logs the click
 * and calls gotoClick. The filter state is static, so it is shared with every other listener that
 * uses ViewEventAspect.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for lookAgreementText; forwards to gotoClick after the analytics click filter.
 */
class LookAgreementClickListener
  implements View.OnClickListener
{
  /**
   * This field is initialized to null and then filled by the static block right after it, because
   * static initializers run in source order.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final CashDepositHomeActivity_ activity;

  static
  {
    ajc$preClinit();
  }

  LookAgreementClickListener(CashDepositHomeActivity_ paramCashDepositHomeActivity_)
  {
    this.activity = paramCashDepositHomeActivity_;
  }

  private static void ajc$preClinit()
  {
    Factory localJoinPointFactory = new Factory("CashDepositHomeActivity_.java", LookAgreementClickListener.class);
    // The signature names CashDepositHomeActivity_$3 as the declaring type of onClick(View view)
    // returning void. It is built once and shared by all instances.
    ajc$tjp_0 = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_$3", "android.view.View", "view", "", "void"), 121);
  }

  private static final void proceedClick(LookAgreementClickListener paramLookAgreementClickListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.aspectOf().logViewClick(paramJoinPoint);
    // gotoClick is handed the clicked view, the same object compared as the filter target.
    paramLookAgreementClickListener.activity.gotoClick(paramView);
  }

  private static final void aroundClick(LookAgreementClickListener paramLookAgreementClickListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    // Filters repeated clicks: the clicked view, the first argument, is compared with the last
    // target kept in ViewEventAspect.
    Log.e("XYZ", "aroundViewClick");
    Object[] args = paramProceedingJoinPoint.getArgs();
    Object target;
    // No arguments gives a null target, so consecutive such clicks count as the same target.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // a repeated click on the same target only goes through when forced or outside the click interval
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isClickForced()) || (!ViewEventAspect.isWithinClickInterval()))
    {
      // Example: two fast taps on the look-agreement text. The first runs and records the view.
      // The second matches that target, and unless it is forced or outside the interval, it is
      // skipped.
      try
      {
        proceedClick(paramLookAgreementClickListener, paramView, paramProceedingJoinPoint);
        // Set only when gotoClick returns normally; a thrown click leaves the interval as it was.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Failures are printed and swallowed and do not reach the view system.
        localThrowable.printStackTrace();
      }
      // Cleared only after a click that ran, so a pending force lets exactly one click through.
      ViewEventAspect.setClickForced(false);
    }
    // Recorded even for a suppressed click, so fast repeats stay matched.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    // The view goes in as the join point's only argument, which becomes the filter target.
    aroundClick(this, paramView, localJoinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
  }
}
