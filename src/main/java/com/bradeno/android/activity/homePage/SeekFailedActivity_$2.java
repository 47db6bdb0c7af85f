/*
 * Calls notifyHomePage() on the owning activity when its retry frame is tapped. It uses the same
 * join-point and debounce path as the help-frame listener. onClick wraps the tapped view in a join
 * point, and onClick_aroundBody2 consults the static state in ViewEventAspect before it lets
 * onClickBody run. The static descriptor is created when the class loads.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeekFailedActivity_$2 implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final SeekFailedActivity_ activity;

  static
  {
    initJoinPoints();
  }

  SeekFailedActivity_$2(SeekFailedActivity_ paramSeekFailedActivity)
  {
    activity = paramSeekFailedActivity;
  }

  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("SeekFailedActivity_.java", SeekFailedActivity_$2.class);
    onClickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.SeekFailedActivity_$2", "android.view.View", "view", "", "void"), 99);
  }

  /**
   * Logs the click through the aspect and then asks the activity to notify the home page.
   */
  private static final void onClickBody(SeekFailedActivity_$2 param2AnonymousObject, View paramAnonymousView, JoinPoint paramAnonymousJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramAnonymousJoinPoint);
    param2AnonymousObject.activity.notifyHomePage();
  }

  private static final void onClick_aroundBody2(SeekFailedActivity_$2 param2AnonymousObject, View paramAnonymousView, JoinPoint paramAnonymousJoinPoint, ViewEventAspect paramAnonymousViewEventAspect, ProceedingJoinPoint paramAnonymousProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewClick");
    Object[] args = paramAnonymousProceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0)
      target = null;
    else
      target = args[0];
    // Skips the body only when the same view was the last target, suppression is off, and
    // isDebounced() holds. Any one of the three opposite conditions lets the tap through.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
    {
      try
      {
        onClickBody(param2AnonymousObject, paramAnonymousView, paramAnonymousProceedingJoinPoint);
        // Updated only after a successful body, so a throwing body does not restart the debounce
        // window.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
      // Reset after every tap that passed the gate, whether the body succeeded or not.
      ViewEventAspect.setSuppressed(false);
    }
    // Set unconditionally, so a dropped repeat tap still counts as the latest target.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View paramAnonymousView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(onClickJoinPoint, this, this, paramAnonymousView);
    onClick_aroundBody2(this, paramAnonymousView, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
  }
}
