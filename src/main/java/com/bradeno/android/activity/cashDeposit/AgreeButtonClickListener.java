/*
 * Forwards clicks on the agree button to the activity's gotoClick, with analytics logging and a
 * repeat-click filter in front. onClick wraps the view in a join point built from the class-level
 * ajc$tjp_0. aroundClick then checks the static state in ViewEventAspect (last target, forced
 * flag, click interval, lastClickTime), and only after that does proceedClick log and call
 * gotoClick. Because that state is static, every listener using ViewEventAspect shares one last
 * target.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for agreeButton; forwards to gotoClick after the analytics click filter.
 */
class AgreeButtonClickListener
  implements View.OnClickListener
{
  /**
   * The null initializer comes before the static block in source order, so ajc$preClinit assigns
   * the real value afterwards. Moving the block above this line would leave the field null.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final CashDepositHomeActivity_ activity;

  static
  {
    ajc$preClinit();
  }

  AgreeButtonClickListener(CashDepositHomeActivity_ paramCashDepositHomeActivity_)
  {
    this.activity = paramCashDepositHomeActivity_;
  }

  private static void ajc$preClinit()
  {
    Factory localJoinPointFactory = new Factory("CashDepositHomeActivity_.java", AgreeButtonClickListener.class);
    // The signature names CashDepositHomeActivity_$2 as the declaring type of onClick(View view)
    // returning void. It is built once per class load and reused by every click.
    ajc$tjp_0 = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositHomeActivity_$2", "android.view.View", "view", "", "void"), 111);
  }

  private static final void proceedClick(AgreeButtonClickListener paramAgreeButtonClickListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.aspectOf().logViewClick(paramJoinPoint);
    // gotoClick receives the clicked view itself, the same object aroundClick used as the filter
    // target.
    paramAgreeButtonClickListener.activity.gotoClick(paramView);
  }

  private static final void aroundClick(AgreeButtonClickListener paramAgreeButtonClickListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    // Filters repeated clicks: the clicked view, taken as the first argument, is compared with the
    // last target recorded in ViewEventAspect.
    Log.e("XYZ", "aroundViewClick");
    Object[] args = paramProceedingJoinPoint.getArgs();
    Object target;
    // With no arguments the target is null, so two such clicks in a row count as the same target.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // a repeated click on the same target only goes through when forced or outside the click interval
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isClickForced()) || (!ViewEventAspect.isWithinClickInterval()))
    {
      // Example: the last target is this button, the interval check reports true and no force is
      // set, so all three tests fail and the click is skipped. A tap on another view, a forced
      // click, or a tap after the interval has passed makes one test true and runs the click.
      try
      {
        proceedClick(paramAgreeButtonClickListener, paramView, paramProceedingJoinPoint);
        // Updated only on a normal return, so a failed click does not restart the interval.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Failures are printed and swallowed and never reach the view system.
        localThrowable.printStackTrace();
      }
      // The flag is cleared only after a click that ran, so a force set earlier applies to exactly
      // one passing click.
      ViewEventAspect.setClickForced(false);
    }
    // Recorded even when the click was suppressed, so quick repeats keep matching.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    // The same join point is cast to ProceedingJoinPoint and passed along. aroundClick reads its
    // arguments, and proceedClick logs it.
    aroundClick(this, paramView, localJoinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
  }
}
