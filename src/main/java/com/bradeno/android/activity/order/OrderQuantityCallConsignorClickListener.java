/*
 * Dials the phone number of one WayPointInfo from the OrderQuantity screen when a click passes the
 * state shared through ViewEventAspect. onClick wraps the view in a join point, aroundViewClick
 * decides from the shared last target, suppression flag and isDebounced() whether to proceed and
 * then updates that state, and callConsignor logs the click and hands the number to PhoneDialer
 * with OrderQuantity as context. The aspect instance comes from aspectOf() here rather than
 * newInstance().
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.response.ehuodiapi.WayPointInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that calls the phone number stored on this waypoint.
 */
class OrderQuantityCallConsignorClickListener implements View.OnClickListener
{
  private static JoinPoint.StaticPart clickSignature = null;
  /**
   * Passed to the dialer as its context.
   */
  final OrderQuantity orderQuantity;
  /**
   * The number is read from this object at click time, so a change to it is seen by the next call.
   */
  final WayPointInfo wayPointInfo;
  
  static {
    initSignature();
  }
  
  OrderQuantityCallConsignorClickListener(OrderQuantity orderQuantity, WayPointInfo wayPointInfo) {
    this.orderQuantity = orderQuantity;
    this.wayPointInfo = wayPointInfo;
  }
  
  private static void initSignature() {
    Factory factory = new Factory("OrderQuantity.java", OrderQuantityCallConsignorClickListener.class);
    // The join point is made once per class; each click builds its own dynamic part around it.
    clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity$6", "android.view.View", "v", "", "void"), 566);
  }
  
  private static final void callConsignor(OrderQuantityCallConsignorClickListener listener, View view, JoinPoint joinPoint)
    throws Throwable
  {
    // Logging precedes dialing, so the click is recorded even if dialing throws.
    ViewEventAspect.aspectOf().logViewClick(joinPoint);
    // When the waypoint has no phone number, the dialer shows the given message instead of
    // calling.
    PhoneDialer.callPhoneWithTip(listener.orderQuantity, listener.wayPointInfo.getPhone(), "该货主没有留下电话号码");
  }
  
  // Proceeds with the click unless it repeats the last target while debounced and not suppressed.
  private static final void aroundViewClick(OrderQuantityCallConsignorClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("LXL", "aroundViewClick");
    // The first join point argument, the clicked view, is the target compared with the last one.
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    // Example: a double tap on the call button with isDebounced() true dials once; the second tap
    // matches the stored view and is dropped, yet the view is stored again.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // Same debounce rule as the other handlers: only a same-target repeat inside the window,
    // without suppression, is dropped.
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try
      {
        callConsignor(listener, view, proceedingJoinPoint);
        // The timestamp is refreshed only after the call attempt returns normally.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable) {
        // Failures from logging or dialing are printed and swallowed, so they never reach the
        // view's click dispatch.
        throwable.printStackTrace();
      }
      // Suppression is cleared after every click that ran, so it only ever lets one click past the
      // check.
      ViewEventAspect.setSuppressed(false);
    }
    // The target is stored for every click, so the next comparison uses this view.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View view)
  {
    // The view becomes the join point's only argument; this listener is both proxy and target.
    JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
    aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
