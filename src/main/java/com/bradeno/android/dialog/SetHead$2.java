/*
 * Album listener for the head-photo chooser. onClick routes the clicked view through aroundClick,
 * which drops repeat clicks according to shared ViewEventAspect state. trackedClick then logs the
 * click, calls the album-picking method on the activity chosen by the dialog's source code, and
 * dismisses the dialog.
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

class SetHead$2
  implements View.OnClickListener
{
  /**
   * Static description of this onClick, built once in the static initializer and reused for every
   * click.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  final SetHead dialog;
  
  static
  {
    initJoinPoint();
  }
  
  SetHead$2(SetHead paramSetHead)
  {
    this.dialog = paramSetHead;
  }
  
  private static void initJoinPoint()
  {
    Factory localFactory = new Factory("SetHead.java", SetHead$2.class);
    joinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.SetHead$2", "android.view.View", "v", "", "void"), 60);
  }
  
  private static final void trackedClick(SetHead$2 paramListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    // A null activity makes the click a no-op, and the dialog stays open.
    if (paramListener.dialog.activity != null)
    {
      // source 0 expects AuthenticationPhoto, 1 expects MyCenterInfo and 2 expects
      // DetailNormalActivity. A wrong activity type throws ClassCastException before
      // dismissDialog, and aroundClick prints it. Other source values only dismiss.
      if (paramListener.dialog.source == 0) {
        ((AuthenticationPhoto)paramListener.dialog.activity).openAlbum();
      } else if (paramListener.dialog.source == 1) {
        ((MyCenterInfo)paramListener.dialog.activity).pickPhoto();
      } else if (paramListener.dialog.source == 2) {
        ((DetailNormalActivity)paramListener.dialog.activity).openAlbum();
      }
      paramListener.dialog.dismissDialog();
    }
  }
  
  private static final void aroundClick(SetHead$2 paramListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("ClickTrack", "aroundViewClick");
    Object target;
    // The target is the clicked view handed to makeJP, or null if the join point has no arguments.
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The click runs when the target differs from the last one, the suppressed flag is set, or
    // isDebounced returns false. Otherwise only the target is recorded.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        trackedClick(paramListener, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Failures are printed and swallowed so the shared flags below still update.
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
