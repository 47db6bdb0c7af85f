/*
 * Closes the Dialog given at construction when a click passes the state shared through
 * ViewEventAspect. onClick wraps the view in a join point built from the static part,
 * aroundViewClick compares the view with the shared last target and the suppression and debounce
 * flags before proceeding and then updates them, and dismissDialog logs the click and dismisses.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that only logs the click and closes the given dialog.
 */
class OrderQuantityDismissClickListener implements View.OnClickListener
{
  private static JoinPoint.StaticPart clickSignature = null;
  final OrderQuantity orderQuantity;
  /**
   * Fixed at construction, so this listener always closes that same dialog instance.
   */
  final Dialog dialog;
  
  static {
    initSignature();
  }
  
  OrderQuantityDismissClickListener(OrderQuantity orderQuantity, Dialog dialog) {
    this.orderQuantity = orderQuantity;
    this.dialog = dialog;
  }
  
  private static void initSignature() {
    Factory factory = new Factory("OrderQuantity.java", OrderQuantityDismissClickListener.class);
    // One static join point per class, built before the first click.
    clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity$4", "android.view.View", "v", "", "void"), 364);
  }
  
  private static final void dismissDialog(OrderQuantityDismissClickListener listener, View view, JoinPoint joinPoint)
    throws Throwable
  {
    // The click is logged before dismissing, so it is recorded even if dismiss throws.
    ViewEventAspect.aspectOf().logViewClick(joinPoint);
    // Throwables from dismiss are caught and printed by the caller, so a failed dismiss does not
    // reach the click dispatcher.
    listener.dialog.dismiss();
  }
  
  // Proceeds with the click unless it repeats the last target while debounced and not suppressed.
  private static final void aroundViewClick(OrderQuantityDismissClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("LXL", "aroundViewClick");
    // The clicked view, the join point's first argument, is the debounce target; no arguments
    // gives null.
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    // Example: tapping the close button twice while isDebounced() is true dismisses once; the
    // second tap matches the stored view and is skipped.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // The dialog closes unless this is a repeat click on the same view inside the debounce window
    // with no suppression set.
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try
      {
        dismissDialog(listener, view, proceedingJoinPoint);
        // Only a successful dismiss refreshes the debounce timestamp.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable) {
        // Printed and swallowed, so the debounce timestamp is left as it was.
        throwable.printStackTrace();
      }
      // Suppression is cleared after any click that ran, so it lets only one click past the check.
      ViewEventAspect.setSuppressed(false);
    }
    // Recording the target on every click keeps rapid repeats matched to the same view.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View view)
  {
    // This listener is both proxy and target; the view is the only argument, read back as the
    // target.
    JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
    aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
