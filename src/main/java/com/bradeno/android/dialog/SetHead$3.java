/*
 * Cancel-row listener for the head-photo chooser. onClick sends the clicked view through
 * aroundClick's repeat-click filter based on shared ViewEventAspect state. When allowed,
 * trackedClick logs the click and dismisses the dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SetHead$3
  implements View.OnClickListener
{
  /**
   * Static description of this onClick, created once by the static initializer.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  final SetHead dialog;
  
  static
  {
    initJoinPoint();
  }
  
  SetHead$3(SetHead paramSetHead)
  {
    this.dialog = paramSetHead;
  }
  
  private static void initJoinPoint()
  {
    Factory localFactory = new Factory("SetHead.java", SetHead$3.class);
    joinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.SetHead$3", "android.view.View", "v", "", "void"), 78);
  }
  
  private static final void trackedClick(SetHead$3 paramListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    // dismissDialog catches and logs its own exceptions, so closing never reaches aroundClick's
    // catch.
    paramListener.dialog.dismissDialog();
  }
  
  private static final void aroundClick(SetHead$3 paramListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("ClickTrack", "aroundViewClick");
    Object target;
    // The target is the clicked view supplied in onClick, or null when the join point has no
    // arguments.
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The click proceeds if the target changed, the suppressed flag is set, or isDebounced returns
    // false. A blocked click still records its target below.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        trackedClick(paramListener, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Any Throwable is printed and dropped.
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(joinPoint, this, this, paramView);
    aroundClick(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)localJoinPoint);
  }
}
