/*
 * Handles the "lowest price" choice in ChargingPileActivity's sort popup: it relabels the sort,
 * updates its icon, reloads stations cheapest first and closes the popup. onClick wraps the
 * clicked view in a join point, and onClickAroundAdvice uses ViewEventAspect's static state to
 * drop repeat taps before onClickBody does the work. The body reaches straight into the activity's
 * fields, so sortLabel, ivMoreArrow, presenter, sortPopup and city must already be set when the
 * popup can be tapped.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LowestPriceClickListener
  implements View.OnClickListener
{
  /**
   * Built once in the static initializer and shared by every click; each click only adds its own
   * view argument to it.
   */
  private static JoinPoint.StaticPart onClickStaticPart;
  /**
   * The activity whose views and sort state this listener changes, set once in the constructor.
   */
  final ChargingPileActivity activity;
  
  static
  {
    // Runs once at class load, so the static part exists before any onClick builds a join point
    // from it.
    initStaticPart();
  }
  
  LowestPriceClickListener(ChargingPileActivity paramChargingPileActivity)
  {
    activity = paramChargingPileActivity;
  }
  
  private static void initStaticPart()
  {
    Factory localFactory = new Factory("ChargingPileActivity.java", LowestPriceClickListener.class);
    // Signature describes the onClick of the enclosing activity's listener so the aspect logs it
    // under that name.
    onClickStaticPart = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingPileActivity$4", "android.view.View", "v", "", "void"), 245);
  }
  
  /**
   * Real click work. Switches the sort to the cheapest-first mode, collapses the arrow if it was
   * expanded, reloads stations and closes the popup.
   */
  private static final void onClickBody(LowestPriceClickListener listener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    // Logging happens inside the body, so a tap that the repeat filter skips is not logged.
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    listener.activity.sortLabel.setText("价格最低");
    // Mode 2 here matches the sortType stored at the end of this method.
    ChargingPileActivity.updateSortIconOf(listener.activity, 2);
    // An arrowState of 2 means the arrow is expanded. Resetting it to 1 keeps the icon and state
    // in step once the popup closes.
    if (listener.activity.moreState == 2)
    {
      listener.activity.ivMoreArrow.setImageResource(R.drawable.tf_tab_more);
      listener.activity.moreState = 1;
    }
    // The city is read at click time, so the reload uses whatever city the activity holds then.
    listener.activity.presenter.loadCheapestStation(listener.activity.city);
    listener.activity.sortPopup.dismiss();
    // sortType is set last, after the load has started with the query as it stood.
    listener.activity.sortType = 2;
  }
  
  // Runs the click body unless the aspect treats the click as a repeat of the last target
  private static final void onClickAroundAdvice(LowestPriceClickListener listener, View paramView, JoinPoint paramJoinPoint1, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewClick");
    Object[] args = paramProceedingJoinPoint.getArgs();
    Object target;
    // A listener always gets its view, but an empty argument array still gives a null target
    // instead of an index error.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // Skips the body only when the same target was clicked last, nothing is suppressed and the
    // aspect reports a debounce. A different view always runs.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
    {
      try
      {
        onClickBody(listener, paramView, paramProceedingJoinPoint);
        // Updated only after the body succeeds, so a click that throws does not restart the
        // debounce window.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Exceptions from the body are printed and swallowed, so a failing click never reaches the
        // framework.
        localThrowable.printStackTrace();
      }
      // Cleared after every click that ran, whether or not the body threw.
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded even for skipped clicks, so repeated taps on one view keep matching.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The clicked view is the only join-point argument, so the advice takes it as args[0] and uses
    // it as the click target.
    JoinPoint localJoinPoint = Factory.makeJP(onClickStaticPart, this, this, paramView);
    onClickAroundAdvice(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
  }
}
