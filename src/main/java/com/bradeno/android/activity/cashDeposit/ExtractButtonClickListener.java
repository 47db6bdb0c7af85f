/*
 * Forwards clicks on the extract button to the activity's gotoClick, with analytics logging and a
 * repeat-click filter in front. onClick turns the call into a join point built from the static
 * ajc$tjp_0. aroundClick compares its first argument with the shared last target and consults the
 * forced flag and click interval in ViewEventAspect. Only when one of those tests passes does
 * proceedClick log the click and call gotoClick. All filter state is static in ViewEventAspect, so
 * it is shared across listeners and instances.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for extractButton; forwards to gotoClick after the analytics click filter.
 */
class ExtractButtonClickListener
  implements View.OnClickListener
{
  /**
   * The static block below assigns this after its null initializer runs. Source order matters:
   * both run as one class initializer, top to bottom.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final CashDepositHomeActivity_ activity;

  static
  {
    ajc$preClinit();
  }

  ExtractButtonClickListener(CashDepositHomeActivity_ paramCashDepositHomeActivity_)
  {
    this.activity = paramCashDepositHomeActivity_;
  }

  private static void ajc$preClinit()
  {
    Factory localJoinPointFactory = new Factory("CashDepositHomeActivity_.java", ExtractButtonClickListener.class);
    // The signature names CashDepositHomeActivity_$1 as the declaring type of onClick(View view)
    // returning void. It is created once per class load.
    ajc$tjp_0 = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_$1", "android.view.View", "view", "", "void"), 101);
  }

  private static final void proceedClick(ExtractButtonClickListener paramExtractButtonClickListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.aspectOf().logViewClick(paramJoinPoint);
    // Logging happens before gotoClick, so a click is logged even when gotoClick throws.
    paramExtractButtonClickListener.activity.gotoClick(paramView);
  }

  private static final void aroundClick(ExtractButtonClickListener paramExtractButtonClickListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    // Filters repeated clicks: the first argument of the call, the clicked view, is compared with
    // the last target recorded in ViewEventAspect.
    Log.e("XYZ", "aroundViewClick");
    Object[] args = paramProceedingJoinPoint.getArgs();
    Object target;
    // With no arguments the target is null, so two argument-less clicks in a row count as the same
    // target.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // a repeated click on the same target only goes through when forced or outside the click interval
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isClickForced()) || (!ViewEventAspect.isWithinClickInterval()))
    {
      // Example: the previous click was on the extract button and the interval has not passed,
      // with no force set. All three tests fail, so gotoClick is not called. A click on the
      // payment button instead passes on the first test.
      try
      {
        proceedClick(paramExtractButtonClickListener, paramView, paramProceedingJoinPoint);
        // The click time is only updated when gotoClick returns normally, so a thrown click does
        // not start a new interval.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Any failure in the click is printed and swallowed, so it never reaches the view system.
        localThrowable.printStackTrace();
      }
      // The flag is cleared only when the click went through, so a force set beforehand is used up
      // by the next passing click.
      ViewEventAspect.setClickForced(false);
    }
    // The target is recorded even for a suppressed click, so rapid repeats keep matching the same
    // target.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    // The view is the single join point argument, and aroundClick uses it as the target.
    aroundClick(this, paramView, localJoinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
  }
}
