/*
 * Click listener attached to the confirm button that logs the click for analytics and forwards it
 * to gotoClick. A click runs when its view differs from the last click target, when
 * ViewEventAspect reports suppression, or when isDebounced returns false, and the target is
 * recorded afterwards in every case.
 */
package com.bradeno.android.activity.cashDeposit;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CashDepositPaymentActivity_$1
    implements View.OnClickListener
{
  /**
   * Built once in the static initializer and shared by every instance.
   */
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final CashDepositPaymentActivity_ activity;

  static {
    initJoinPoint();
  }

  CashDepositPaymentActivity_$1(CashDepositPaymentActivity_ activity) {
    this.activity = activity;
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("CashDepositPaymentActivity_.java", CashDepositPaymentActivity_$1.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositPaymentActivity_$1", "android.view.View", "view", "", "void"), 102);
  }

  /**
   * Logs the click first, then hands the view to the activity's handler.
   */
  private static final void viewClickMethod(CashDepositPaymentActivity_$1 listener, final View view, final JoinPoint joinPoint) throws Throwable {
    ViewEventAspect.aspectOf().logViewClick(joinPoint);
    listener.activity.gotoClick(view);
  }

  // Runs the click unless it repeats the last handled click target
  private static final void aroundViewClickMethod(CashDepositPaymentActivity_$1 listener, final View view, final JoinPoint joinPoint, ViewEventAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("LXL", "aroundViewClick");
    final Object[] args = proceedingJoinPoint.getArgs();
    // The only join-point argument is the clicked view; null if there are none.
    final Object target = args.length == 0 ? null : args[0];
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try {
        viewClickMethod(listener, view, proceedingJoinPoint);
        // Set only when the handler returns normally; an exception is printed and swallowed.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      } catch (Throwable e) {
        e.printStackTrace();
      }
      // Cleared after any attempted run, failed or not.
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded even when the click was skipped, so a repeat of the same view keeps being compared
    // against it.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(final View view) {
    // Join point with this listener as both this and target and the view as its sole argument.
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
    aroundViewClickMethod(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
