/*
 * Handles clicks on the head-portrait popup's cancel view. onClick wraps the call in a join point
 * and passes it to aroundViewClick, which uses static state shared in ViewEventAspect to skip
 * repeated clicks. When a click is not skipped, performClick logs it and dismisses the activity's
 * headPortraitPopup.
 */
package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarFoundActivity$5
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  /**
   * Kept to reach the activity's package-private headPortraitPopup.
   */
  final MinicarFoundActivity activity;
  
  static
  {
    initJoinPoints();
  }
  
  MinicarFoundActivity$5(MinicarFoundActivity paramMinicarFoundActivity)
  {
    this.activity = paramMinicarFoundActivity;
  }
  
  private static void initJoinPoints()
  {
    Factory localJoinPointFactory = new Factory("MinicarFoundActivity.java", MinicarFoundActivity$5.class);
    onClickJoinPoint = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarFoundActivity$5", "android.view.View", "v", "", "void"), 287);
  }
  
  private static final void performClick(MinicarFoundActivity$5 listener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    // headPortraitPopup is non-null here because this listener is only attached after
    // showHeadPortraitPopup has created the popup.
    listener.activity.headPortraitPopup.dismiss();
  }
  
  private static final void aroundViewClick(MinicarFoundActivity$5 listener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, org.aspectj.lang.ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("LXL", "aroundViewClick");
    Object target;
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      // The first join-point argument is the clicked View, which serves as the key for repeat
      // detection.
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The click is skipped only when the target matches the last one, suppression is off and
    // isDebounced() reports true.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        performClick(listener, paramView, paramProceedingJoinPoint);
        // lastClickTime is updated only when performClick returns normally.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Exceptions from the click are printed and swallowed, never rethrown.
        localThrowable.printStackTrace();
      }
      ViewEventAspect.setSuppressed(false);
    }
    // The target is recorded even when the click was skipped.
    ViewEventAspect.setLastClickTarget(target);
  }
  
  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(onClickJoinPoint, this, this, paramView);
    aroundViewClick(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint)localJoinPoint);
  }
}
