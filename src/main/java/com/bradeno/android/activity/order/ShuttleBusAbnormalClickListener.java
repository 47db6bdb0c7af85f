/*
 * Opens AbnormalHomeActivity_ for a result when the abnormal-upload control is tapped, passing the
 * activity's enabled flag and tradeNumber. onClick builds a join point around the view, and
 * aroundClick runs the static ViewEventAspect repeat-click check. If the click passes, invokeClick
 * logs it and starts the screen. The static join point field is declared below its use, but the
 * static block assigns it at class load, before any click.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.abnormalUpload.AbnormalHomeActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that opens AbnormalHomeActivity_ for the activity's trade number and enabled
 * flag.
 */
class ShuttleBusAbnormalClickListener
  implements View.OnClickListener
{
  static {
    initJoinPoint();
  }

  ShuttleBusAbnormalClickListener(ShuttleBusDetailsActivity activity) {
    this.activity = activity;
  }

  /**
   * The activity is kept so the click can read its fields and serve as the context for the launch.
   */
  final ShuttleBusDetailsActivity activity;

  private static void initJoinPoint() {
    Factory factory = new Factory("ShuttleBusDetailsActivity.java", ShuttleBusAbnormalClickListener.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity$5", "android.view.View", "v", "", "void"), 635);
  }
  
    /**
     * enabled and tradeNumber are read when the click passes, so any change to them before the tap
     * is picked up.
     */
    private static final void invokeClick(ShuttleBusAbnormalClickListener listener, View view, JoinPoint clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // Request code 4660 has to match what the activity checks in its result handling.
        AbnormalHomeActivity_.builder(listener.activity).setUploadAbnormal(listener.activity.enabled).setTraderNumber(listener.activity.tradeNumber).startForResult(4660);
    }

  // A repeated click on the last target only runs when the aspect lets it through
  private static final void aroundClick(ShuttleBusAbnormalClickListener listener, View view, JoinPoint clickJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
    // Logged at error level for every tap, including repeats that are dropped.
    Log.e("LXL","aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object clickTarget;
    if (args.length == 0) {
      clickTarget = null;
    } else {
      // args[0] is the view from onClick. An empty argument array yields null, which matches a
      // null last target.
      clickTarget = args[0];
    }

    if ((clickTarget != ViewEventAspect.getLastClickTarget())
            || (ViewEventAspect.isSuppressed())
            || (!ViewEventAspect.isDebounced())){
      try {
        invokeClick(listener, view, proceedingJoinPoint);
        // The time is recorded only after a launch that succeeds.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      } catch (Throwable throwable) {
        // Exceptions are printed and swallowed, so a failed launch does not crash.
        throwable.printStackTrace();
      }

      // Cleared after every click that ran, including one whose launch threw, so suppression lets
      // through one click only.
      ViewEventAspect.setSuppressed(false);
    }
    // Stored for dropped clicks too, so a burst of taps on one view keeps matching it.
    ViewEventAspect.setLastClickTarget(clickTarget);
  }

  private static JoinPoint.StaticPart joinPoint;

  @Override
  public void onClick(View view) {
    // The view is the join point's only argument, and aroundClick reads it back as the click
    // target.
    JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);

    ShuttleBusAbnormalClickListener.aroundClick(this, view, clickJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)clickJoinPoint);
  }
}
