/*
 * Click listener that MinicarInviteActivity_ sets on the search-delete layout. onClick wraps the
 * call in an AspectJ join point, built from a static part that is created once when the class
 * loads. aroundClick skips the click if it repeats the last clicked view while ViewEventAspect
 * reports a fast click and no click is forced. Otherwise proceedClick logs the click and calls
 * clearSearch, which empties the search input and hides this layout.
 */
package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarInviteActivity_$2
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart joinPoint = null;
  final MinicarInviteActivity_ activity;

  static
  {
    createJoinPoints();
  }

  MinicarInviteActivity_$2(MinicarInviteActivity_ activity)
  {
    this.activity = activity;
  }

  private static void createJoinPoints()
  {
    Factory factory = new Factory("MinicarInviteActivity_.java", MinicarInviteActivity_$2.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarInviteActivity_$2", "android.view.View", "view", "", "void"), 107);
  }

  private static final void proceedClick(MinicarInviteActivity_$2 listener, View view, JoinPoint currentJoinPoint)
    throws Throwable
  {
    ViewEventAspect.aspectOf().logViewClick(currentJoinPoint);
    listener.activity.clearSearch();
  }

  // skips the click when the same view is clicked again too fast
  private static final void aroundClick(MinicarInviteActivity_$2 listener, View view, JoinPoint currentJoinPoint,
      ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("DEVX", "aroundViewClick");
    // The join point's first argument is the View that was tapped, or null if there are no
    // arguments.
    Object[] args = proceedingJoinPoint.getArgs();
    Object clickedView;
    if (args.length == 0)
    {
      clickedView = null;
    }
    else
    {
      clickedView = args[0];
    }
    // For example, tapping the delete layout and then the go-back view runs both, because the
    // views differ even if the taps are fast.
    if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick())
    {
      try
      {
        proceedClick(listener, view, proceedingJoinPoint);
        // Skipped if proceedClick throws, so lastClickTime keeps the time of the last click that
        // completed.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
      // A forced click applies to one run only and is cleared once the click has been handled.
      ViewEventAspect.setForceClick(false);
    }
    // Updated whether or not the click ran, and shared through ViewEventAspect with the other
    // click listeners.
    ViewEventAspect.setLastClickedView(clickedView);
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint currentJoinPoint = Factory.makeJP(joinPoint, this, this, view);
    aroundClick(this, view, currentJoinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)currentJoinPoint);
  }
}
