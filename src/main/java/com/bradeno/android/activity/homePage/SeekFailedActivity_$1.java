/*
 * Closes the owning activity when its help frame is tapped, passing the tap through a shared
 * analytics and debounce wrapper first. onClick builds a join point whose single argument is the
 * tapped view. It hands that to onClick_aroundBody2, which checks the static click state in
 * ViewEventAspect and decides whether onClickBody runs. The join-point descriptor is built once
 * when the class loads, so it exists before any tap.
 */
package com.bradeno.android.activity.homePage;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeekFailedActivity_$1 implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final SeekFailedActivity_ activity;

  static
  {
    initJoinPoints();
  }

  SeekFailedActivity_$1(SeekFailedActivity_ paramSeekFailedActivity)
  {
    activity = paramSeekFailedActivity;
  }

  private static void initJoinPoints()
  {
    Factory localFactory = new Factory("SeekFailedActivity_.java", SeekFailedActivity_$1.class);
    onClickJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.SeekFailedActivity_$1", "android.view.View", "view", "", "void"), 89);
  }

  /**
   * Logs the click with the join point created in onClick, then calls close() on the owning
   * activity.
   */
  private static final void onClickBody(SeekFailedActivity_$1 param1AnonymousObject, View paramAnonymousView, JoinPoint paramAnonymousJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramAnonymousJoinPoint);
    param1AnonymousObject.activity.close();
  }

  private static final void onClick_aroundBody2(SeekFailedActivity_$1 param1AnonymousObject, View paramAnonymousView, JoinPoint paramAnonymousJoinPoint, ViewEventAspect paramAnonymousViewEventAspect, ProceedingJoinPoint paramAnonymousProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewClick");
    Object[] args = paramAnonymousProceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0)
      target = null;
    else
      target = args[0];
    // The body runs when the tapped view differs from the last recorded target, when suppression
    // is set, or when isDebounced() is false. A quick repeat tap on the same view is dropped.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced()))
    {
      try
      {
        onClickBody(param1AnonymousObject, paramAnonymousView, paramAnonymousProceedingJoinPoint);
        // Stamped only when the body completes without throwing.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Throwables from the body are printed and swallowed, so they never reach the view.
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    // Recorded even for dropped taps, so each tap becomes the comparison target for the next one.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View paramAnonymousView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(onClickJoinPoint, this, this, paramAnonymousView);
    onClick_aroundBody2(this, paramAnonymousView, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
  }
}
