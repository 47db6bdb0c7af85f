/*
 * Handles a tap on the hotline option. onClick wraps the view in an AspectJ join point, and
 * aroundViewClick runs the repeat-click check from ViewEventAspect. If the click passes,
 * callHotline logs it, dials through PhoneDialer and dismisses the dialog. The last target, last
 * click time and suppression flag are static on ViewEventAspect, so they are shared with every
 * other listener that uses the same check. The static block builds the signature before any
 * onClick can read it.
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

/**
 * Click handler that dials the fixed hotline number and then closes the dialog.
 */
class OrderQuantityHotlineClickListener implements View.OnClickListener
{
  /**
   * Stays null until the static block runs initSignature, and onClick reads it on every click.
   */
  private static JoinPoint.StaticPart clickSignature = null;
  final OrderQuantity orderQuantity;
  final Dialog dialog;
  
  static {
    initSignature();
  }
  
  OrderQuantityHotlineClickListener(OrderQuantity orderQuantity, Dialog dialog) {
    this.orderQuantity = orderQuantity;
    this.dialog = dialog;
  }
  
  private static void initSignature() {
    Factory factory = new Factory("OrderQuantity.java", OrderQuantityHotlineClickListener.class);
    // Built once in the static block and shared by every click through this listener.
    clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity$5", "android.view.View", "v", "", "void"), 370);
  }
  
  /**
   * Runs only for clicks that pass the repeat check. The click is logged first, so it is recorded
   * even when dialing then throws.
   */
  private static final void callHotline(OrderQuantityHotlineClickListener listener, View view, JoinPoint joinPoint)
    throws Throwable
  {
    ViewEventAspect.aspectOf().logViewClick(joinPoint);
    // The activity serves as the context for the dial, and the number is a fixed literal.
    PhoneDialer.callPhone(listener.orderQuantity, "4001234567");
    // Dismiss runs after the dial call, so if dialing throws, the dialog stays open and the
    // exception is only printed.
    listener.dialog.dismiss();
  }
  
  // Proceeds with the click unless it repeats the last target while debounced and not suppressed.
  private static final void aroundViewClick(OrderQuantityHotlineClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // Written at error level on every tap, including taps that are then dropped as repeats.
    Log.e("LXL", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // A repeat click on the same view within the debounce window is dropped, which avoids starting
    // the dial twice.
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try
      {
        callHotline(listener, view, proceedingJoinPoint);
        // The debounce timestamp moves only when both dialing and dismiss completed.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable) {
        throwable.printStackTrace();
      }
      // Suppression is cleared after every click that got through, whether or not it threw.
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded even when the click was dropped, so the next tap is compared with this one.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View view)
  {
    // The view is the join point's only argument, so getArgs in aroundViewClick returns it as
    // args[0]. The cast relies on makeJP's result also being a ProceedingJoinPoint.
    JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
    aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
