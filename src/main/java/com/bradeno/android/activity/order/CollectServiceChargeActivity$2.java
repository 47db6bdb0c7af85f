/*
 * Click handler for the contact dialog's confirm button. onClick wraps each click in an AspectJ
 * join point and passes it to aroundCallClick. That method checks the static click state in
 * ViewEventAspect and, when it goes on, calls dismissAndCall, which logs the click, closes the
 * dialog and dials the activity's phone number. This handler and the cancel handler share the same
 * static last-target, time and suppression state, so a click on one affects the debounce check of
 * the other.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollectServiceChargeActivity$2 implements View.OnClickListener {
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final CollectServiceChargeActivity activity;
  final Dialog dialog;

  static
  {
    initJoinPoints();
  }

  CollectServiceChargeActivity$2(CollectServiceChargeActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  private static void initJoinPoints()
  {
    Factory factory = new Factory("CollectServiceChargeActivity.java", CollectServiceChargeActivity$2.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.CollectServiceChargeActivity$2", "android.view.View", "v", "", "void"), 251);
  }

  private static final void dismissAndCall(CollectServiceChargeActivity$2 listener, View view, JoinPoint joinPoint)
    throws Throwable
  {
    // Logging and dismissal come before dialing, so the dialog is closed even when the call fails.
    ViewEventAspect.newInstance().logViewClick(joinPoint);
    listener.dialog.dismiss();
    try
    {
      // phoneNumber is read from the activity when the button is clicked. A SecurityException,
      // such as when calling is not permitted, is only printed.
      PhoneDialer.callPhone(listener.activity, listener.activity.phoneNumber);
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
    }
  }

  // Runs the click unless it repeats the last clicked target too quickly
  private static final void aroundCallClick(CollectServiceChargeActivity$2 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("ZKQ", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    // The target is the View that onClick placed in the join point's arguments, or null if there
    // are none.
    if (args.length == 0)
    {
      target = null;
    }
    else
    {
      target = args[0];
    }
    // Goes on for a new target, when suppression is set, or when ViewEventAspect reports no
    // debounce.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
    {
      try
      {
        dismissAndCall(listener, view, proceedingJoinPoint);
        // Set only if dismissAndCall returns normally, because a throw skips this line.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
      // Suppression is reset after each click that proceeds, including a failed one.
      ViewEventAspect.setSuppressed(false);
    }
    // Stored for every click, dropped or not.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
    aroundCallClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
  }
}
