/*
 * Click listener for the recharge button that passes each click through click logging and a
 * debounce check before calling onRechargeClick on the activity. onClick builds a join point from
 * the static part created once in the class initializer, and aroundClick decides whether to
 * forward the click. That decision uses the last target, suppression flag and last click time, all
 * held in static members of ViewEventAspect.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChargingReChargeDetailActivity_$1
    implements View.OnClickListener
{
  /**
   * Created in the static block before any click, since onClick needs it to build the join point.
   */
  private static JoinPoint.StaticPart tracer = null;

  ChargingReChargeDetailActivity_$1(ChargingReChargeDetailActivity_ paramChargingReChargeDetailActivity_) { activity = paramChargingReChargeDetailActivity_; }

  final ChargingReChargeDetailActivity_ activity;

  private static void initTracer() {
    Factory factory = new Factory("ChargingReChargeDetailActivity_.java", ChargingReChargeDetailActivity_$1.class);
    tracer = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingReChargeDetailActivity_$1", "android.view.View", "view", "", "void"), 91);
  }



  private static final void invokeOriginalClick(ChargingReChargeDetailActivity_$1 target, View view, JoinPoint joinPoint) throws Throwable{

    // The click is logged before the activity handler runs.
    ViewEventAspect.newInstance().logViewClick(joinPoint);
    target.activity.onRechargeClick(view);
  }

  private static final void aroundClick(ChargingReChargeDetailActivity_$1 target, View view, JoinPoint t, ViewEventAspect aspectOf, ProceedingJoinPoint pjp) {
    Object clickTarget;
    Log.e("LXL","aroundViewClick");
    // The click target is the first join-point argument, here the clicked View, or null when there
    // are no arguments.
    Object[] args = pjp.getArgs();

    if(args.length==0){
      clickTarget = null;
    }else {
      clickTarget = args[0];
    }

    // A repeated click on the last target passes only when suppressed or not debounced
    if (clickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
      try {
        invokeOriginalClick(target, view, pjp);
        // The time is recorded only when the handler returns normally; a throw skips it, and the
        // exception is printed rather than passed on.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }

      // Suppression lasts for one forwarded click.
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded whether or not the click was forwarded, so a second tap on the same view is blocked
    // while debouncing is on and suppression is off.
    ViewEventAspect.setLastClickTarget(clickTarget);
  }

  static {
    initTracer();
  }
  public void onClick(View view) { JoinPoint t = Factory.makeJP(tracer, this, this, view);
      aroundClick(this, view, t, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) t));
  }
}
