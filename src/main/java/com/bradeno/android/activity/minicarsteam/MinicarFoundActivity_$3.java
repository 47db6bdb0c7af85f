/*
 * Handles taps on the head portrait image. onClick builds an AspectJ join point, and aroundClick
 * applies the shared debounce check. Only a tap that passes reaches onClickBody, which logs it and
 * calls showHeadPortraitPopup on the owning activity. The state for that check lives in static
 * ViewEventAspect fields that the back and submit listeners also read and write.
 */
package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarFoundActivity_$3
  implements View.OnClickListener
{
  /**
   * Built once from the static initializer, before the first tap.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;
  final MinicarFoundActivity_ activity;

  static
  {
    initStaticParts();
  }

  MinicarFoundActivity_$3(MinicarFoundActivity_ paramMinicarFoundActivity_)
  {
    this.activity = paramMinicarFoundActivity_;
  }

  private static void initStaticParts()
  {
    Factory localJoinPointFactory = new Factory("MinicarFoundActivity_.java", MinicarFoundActivity_$3.class);
    onClickStaticPart = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarFoundActivity_$3", "android.view.View", "view", "", "void"), 122);
  }

  // The click handling itself, run from the around advice
  private static final void onClickBody(MinicarFoundActivity_$3 listener, View paramView, JoinPoint joinPoint) throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(joinPoint);
    listener.activity.showHeadPortraitPopup();
  }

  // Runs the click unless it repeats the last clicked view too soon
  private static final void aroundClick(MinicarFoundActivity_$3 listener, View paramView, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("XYZ", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0)
      target = null;
    else
      target = args[0];
    // A repeated tap on the image within the interval is skipped, unless the repeat flag was set
    // elsewhere. A tap on another view, or one after the interval, always runs.
    if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatAllowed() || !ViewEventAspect.isWithinClickInterval())
    {
      try
      {
        onClickBody(listener, paramView, proceedingJoinPoint);
        // The time is not updated when the popup call throws; the stack trace is printed instead.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setRepeatAllowed(false);
    }
    // This view becomes the last target even for a skipped tap.
    ViewEventAspect.setLastClickTarget(target);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(onClickStaticPart, this, this, paramView);
    aroundClick(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
  }
}
