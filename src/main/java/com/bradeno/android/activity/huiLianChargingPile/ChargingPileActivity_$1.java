/*
 * Routes clicks on one view through around-advice before they reach the activity. onClick builds a
 * join point, and onClickAroundAdvice decides whether the click counts. If it does, onClickBody
 * logs it through ViewEventAspect and hands the view to the activity's onViewClick. The skip
 * decision reads and writes static state in ViewEventAspect that other listeners using it share.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChargingPileActivity_$1
  implements View.OnClickListener
{
  /**
   * Built once when the class loads and reused for the join point of every click.
   */
  private static JoinPoint.StaticPart onClickStaticPart;
  final ChargingPileActivity_ activity;
  
  static
  {
    initStaticPart();
  }
  
  ChargingPileActivity_$1(ChargingPileActivity_ paramChargingPileActivity_)
  {
    activity = paramChargingPileActivity_;
  }
  
  private static void initStaticPart()
  {
    Factory localFactory = new Factory("ChargingPileActivity_.java", ChargingPileActivity_$1.class);
    onClickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingPileActivity_$1", "android.view.View", "view", "", "void"), 102);
  }
  
  private static final void onClickBody(ChargingPileActivity_$1 listener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    // Logging comes before forwarding, so a click is logged even if onViewClick then throws.
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    listener.activity.onViewClick(paramView);
  }
  
  // Runs the click body unless the aspect treats the click as a repeat of the last target
  private static final void onClickAroundAdvice(ChargingPileActivity_$1 listener, View paramView, JoinPoint paramJoinPoint1, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewClick");
    Object[] args = paramProceedingJoinPoint.getArgs();
    Object target;
    // onClick passes exactly one argument, the clicked view, so args[0] is that view.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // Example: two taps on the same view. The first runs because the last target differs. The
    // second equals it and is dropped only while not suppressed and isDebounced() reports true.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
    {
      try
      {
        onClickBody(listener, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // A throwable from the body is printed, not propagated, and lastClickTime keeps its old
        // value.
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded even for a dropped click, so the next comparison is always against the latest tap.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(onClickStaticPart, this, this, paramView);
    onClickAroundAdvice(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
  }
}
