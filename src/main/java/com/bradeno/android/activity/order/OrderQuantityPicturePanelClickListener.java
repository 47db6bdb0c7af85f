/*
 * Handles a tap on the order's picture panel. onClick wraps the view in a join point, and
 * aroundViewClick runs the shared repeat-click check on ViewEventAspect. If the click passes,
 * openSeePictureActivity logs it, reports an analytics event through LogManager and starts
 * SeePictureActivity_ with the activity's pictureUrl list. The last target, click time and
 * suppression flag are static on ViewEventAspect and shared with the other click listeners.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.pictureBrowsing.photoview.SeePictureActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler that reports an analytics event and opens the read-only picture screen for this
 * order.
 */
class OrderQuantityPicturePanelClickListener implements View.OnClickListener
{
  /**
   * Stays null until the static block assigns it, and every onClick reads it.
   */
  private static JoinPoint.StaticPart clickSignature = null;
  final OrderQuantity orderQuantity;
  
  static {
    initSignature();
  }
  
  OrderQuantityPicturePanelClickListener(OrderQuantity orderQuantity) {
    this.orderQuantity = orderQuantity;
  }
  
  private static void initSignature() {
    Factory factory = new Factory("OrderQuantity.java", OrderQuantityPicturePanelClickListener.class);
    // The signature is created once in the static block and reused for every click on this
    // listener.
    clickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity$2", "android.view.View", "v", "", "void"), 173);
  }
  
  /**
   * pictureUrl is read at click time, so the screen gets whatever list the activity holds when the
   * tap passes the check.
   */
  private static final void openSeePictureActivity(OrderQuantityPicturePanelClickListener listener, View view, JoinPoint joinPoint)
    throws Throwable
  {
    // Logging sits inside the proceeded body, so only clicks that pass the debounce check are
    // logged and reported.
    ViewEventAspect.aspectOf().logViewClick(joinPoint);
    // The event code is a fixed literal. It is reported before the screen starts, so it is counted
    // even if the start throws.
    LogManager.reportEvent(listener.orderQuantity, "A010603");
    // editable(false) keeps the pictures view-only; the list passed is the activity's pictureUrl
    // field.
    SeePictureActivity_.intent(listener.orderQuantity).imageUrls(listener.orderQuantity.pictureUrl).editable(false).start();
  }
  
  // Proceeds with the click unless it repeats the last target while debounced and not suppressed.
  private static final void aroundViewClick(OrderQuantityPicturePanelClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // Logged at error level for every click, including clicks dropped as repeats.
    Log.e("LXL", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0) {
      target = null;
    } else {
      // args[0] is the view passed in onClick. With no arguments the target is null, which matches
      // a null last target.
      target = args[0];
    }
    // A repeat on the same view inside the debounce window is dropped unless suppression is set.
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try
      {
        openSeePictureActivity(listener, view, proceedingJoinPoint);
        // The timestamp is set only after the screen starts without throwing.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable) {
        throwable.printStackTrace();
      }
      // Suppression is one-shot: it is cleared after any click that got through.
      ViewEventAspect.setSuppressed(false);
    }
    // The last target is updated even when the click was dropped.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View view)
  {
    // The view goes in as the join point's only argument so that aroundViewClick can use it as the
    // repeat-check target.
    JoinPoint joinPoint = Factory.makeJP(clickSignature, this, this, view);
    aroundViewClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
