/*
 * Click handler for the contact dialog's cancel button. onClick wraps each click in an AspectJ
 * join point and hands it to aroundDismissClick, which checks the static click state kept in
 * ViewEventAspect to decide whether to go on. When it goes on, dismissDialog logs the click and
 * closes the dialog. The last target, last click time and suppression flag are static, so this
 * handler shares them with the dialog's call handler.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollectServiceChargeActivity$1 implements View.OnClickListener {
  /**
   * Built once in the static initializer; it describes onClick so that every click's join point
   * carries that signature.
   */
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final CollectServiceChargeActivity activity;
  final Dialog dialog;

  static
  {
    initJoinPoints();
  }

  CollectServiceChargeActivity$1(CollectServiceChargeActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  private static void initJoinPoints()
  {
    Factory factory = new Factory("CollectServiceChargeActivity.java", CollectServiceChargeActivity$1.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.CollectServiceChargeActivity$1", "android.view.View", "v", "", "void"), 245);
  }

  private static final void dismissDialog(CollectServiceChargeActivity$1 listener, View view, JoinPoint joinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(joinPoint);
    listener.dialog.dismiss();
  }

  // Runs the click unless it repeats the last clicked target too quickly
  private static final void aroundDismissClick(CollectServiceChargeActivity$1 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("ZKQ", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    // The target is the clicked View that onClick put into the join point's arguments; an empty
    // argument list gives null.
    if (args.length == 0)
    {
      target = null;
    }
    else
    {
      target = args[0];
    }
    // Proceeds when the target differs from the previous one, when suppression is set, or when
    // ViewEventAspect reports no debounce. Otherwise the click is dropped.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
    {
      try
      {
        dismissDialog(listener, view, proceedingJoinPoint);
        // Stamped only after dismissDialog returns, so a throwing click keeps the previous time.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
      // Cleared after every click that proceeds, whether or not it threw.
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded even for a dropped click, so the next comparison is made against this target.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
    aroundDismissClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
  }
}
