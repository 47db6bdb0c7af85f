/*
 * Take-photo listener for the head-photo chooser. onClick passes the clicked view to aroundClick,
 * which filters repeat clicks against shared ViewEventAspect state and then runs trackedClick.
 * trackedClick logs the click, calls the camera method on the dialog's activity chosen by its
 * source code, and dismisses the dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.exploration.carsticker.DetailNormalActivity;
import com.bradeno.android.activity.myCenter.MyCenterInfo;
import com.bradeno.android.activity.registerLogin.AuthenticationPhoto;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SetHead$1
  implements View.OnClickListener
{
  /**
   * Static description of this onClick, created once in the static initializer and shared by every
   * join point made in onClick.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  final SetHead dialog;
  
  static
  {
    initJoinPoint();
  }
  
  SetHead$1(SetHead paramSetHead)
  {
    this.dialog = paramSetHead;
  }
  
  private static void initJoinPoint()
  {
    Factory localFactory = new Factory("SetHead.java", SetHead$1.class);
    joinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.SetHead$1", "android.view.View", "v", "", "void"), 43);
  }
  
  private static final void trackedClick(SetHead$1 paramListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    // With no activity nothing happens, not even dismissal.
    if (paramListener.dialog.activity != null)
    {
      // source picks the activity type: 0 is AuthenticationPhoto, 1 is MyCenterInfo and 2 is
      // DetailNormalActivity. A mismatched activity makes the cast throw ClassCastException.
      // aroundClick catches and prints it, and the dialog stays open. Any other source skips the
      // call but still dismisses.
      if (paramListener.dialog.source == 0) {
        ((AuthenticationPhoto)paramListener.dialog.activity).openCamera();
      } else if (paramListener.dialog.source == 1) {
        ((MyCenterInfo)paramListener.dialog.activity).takePhoto();
      } else if (paramListener.dialog.source == 2) {
        ((DetailNormalActivity)paramListener.dialog.activity).startCapture();
      }
      paramListener.dialog.dismissDialog();
    }
  }
  
  private static final void aroundClick(SetHead$1 paramListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("ClickTrack", "aroundViewClick");
    Object target;
    // The target is the clicked view passed as the first join-point argument, or null if there are
    // no arguments.
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The click proceeds when the target changed, the suppressed flag is set, or isDebounced
    // returns false. The target is recorded either way.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        trackedClick(paramListener, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Exceptions from trackedClick are printed and swallowed, so the suppressed flag is still
        // reset.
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
