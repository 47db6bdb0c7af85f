/*
 * Forwards clicks on the agreement text to the activity's gotoClick, with analytics logging and a
 * repeat-click filter in front. onClick builds a join point from the static ajc$tjp_0 and the
 * view, and aroundClick decides from the static ViewEventAspect state whether proceedClick runs.
 * proceedClick logs through ViewEventAspect and calls gotoClick. The last target and click time
 * are shared with every other listener using ViewEventAspect, so clicks on different controls
 * never suppress each other.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for agreementText; forwards to gotoClick after the analytics click filter.
 */
class AgreementTextClickListener
  implements View.OnClickListener
{
  /**
   * This field is set to null first and then filled by the static block that follows. The two must
   * stay in this order, or the initializer would overwrite the static part.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final CashDepositHomeActivity_ activity;

  static
  {
    ajc$preClinit();
  }

  AgreementTextClickListener(CashDepositHomeActivity_ paramCashDepositHomeActivity_)
  {
    this.activity = paramCashDepositHomeActivity_;
  }

  private static void ajc$preClinit()
  {
    Factory localJoinPointFactory = new Factory("CashDepositHomeActivity_.java", AgreementTextClickListener.class);
    // The signature names CashDepositHomeActivity_$5 as the declaring type of onClick(View view)
    // returning void. Every onClick reuses this one static part.
    ajc$tjp_0 = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_$5", "android.view.View", "view", "", "void"), 141);
  }

  private static final void proceedClick(AgreementTextClickListener paramAgreementTextClickListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.aspectOf().logViewClick(paramJoinPoint);
    // The clicked view is passed on unchanged, and it is the same object that serves as the filter
    // target.
    paramAgreementTextClickListener.activity.gotoClick(paramView);
  }

  private static final void aroundClick(AgreementTextClickListener paramAgreementTextClickListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    // Filters repeated clicks by comparing the clicked view, the first argument, with the last
    // target held in ViewEventAspect.
    Log.e("XYZ", "aroundViewClick");
    Object[] args = paramProceedingJoinPoint.getArgs();
    Object target;
    // An empty argument list gives a null target, so consecutive such clicks count as the same
    // target.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // a repeated click on the same target only goes through when forced or outside the click interval
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isClickForced()) || (!ViewEventAspect.isWithinClickInterval()))
    {
      // Example: a second tap on the agreement text while isWithinClickInterval is true and
      // nothing is forced fails all three tests and is skipped. The same tap after the interval
      // ends, or after setClickForced(true), passes.
      try
      {
        proceedClick(paramAgreementTextClickListener, paramView, paramProceedingJoinPoint);
        // Set only when gotoClick returns normally; a failed click leaves the interval unchanged.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Failures are printed and swallowed and never reach the view system.
        localThrowable.printStackTrace();
      }
      // Reset only on the path that ran the click, so one forced request lets exactly one click
      // through.
      ViewEventAspect.setClickForced(false);
    }
    // Recorded even when suppressed, so rapid repeats keep matching the same target.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    // The join point carries the view as its only argument, which aroundClick reads back as the
    // target.
    aroundClick(this, paramView, localJoinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
  }
}
