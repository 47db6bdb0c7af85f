/*
 * Close-button listener for the waiting-fee dialog. onClick wraps the clicked view in a join point
 * and passes it to aroundClick. aroundClick filters repeat clicks using shared ViewEventAspect
 * state, then lets trackedClick record the click and cancel the dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServiceChargeBombFrameDialog$1
  implements View.OnClickListener
{
  /**
   * Static description of this onClick. It is built once by the static initializer and reused for
   * every join point that onClick creates.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  /**
   * Owning dialog. Calling cancel on it dismisses its inner window.
   */
  final ServiceChargeBombFrameDialog dialog;
  
  static
  {
    initJoinPoint();
  }
  
  ServiceChargeBombFrameDialog$1(ServiceChargeBombFrameDialog paramServiceChargeBombFrameDialog)
  {
    this.dialog = paramServiceChargeBombFrameDialog;
  }
  
  private static void initJoinPoint()
  {
    Factory localFactory = new Factory("ServiceChargeBombFrameDialog.java", ServiceChargeBombFrameDialog$1.class);
    joinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.ServiceChargeBombFrameDialog$1", "android.view.View", "v", "", "void"), 37);
  }
  
  private static final void trackedClick(ServiceChargeBombFrameDialog$1 paramServiceChargeBombFrameDialog, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    // The click is logged before the dialog closes, so a failure in cancel still leaves a logged
    // click.
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    paramServiceChargeBombFrameDialog.dialog.cancel();
  }
  
  private static final void aroundClick(ServiceChargeBombFrameDialog$1 paramServiceChargeBombFrameDialog, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("ClickTrack", "aroundViewClick");
    Object target;
    // The target is the first join-point argument, which is the clicked view given to makeJP in
    // onClick. With no arguments it falls back to null.
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The click runs when the target differs from the last recorded one, when the suppressed flag
    // is set, or when isDebounced returns false. Otherwise it is dropped, but the target is still
    // recorded below.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        trackedClick(paramServiceChargeBombFrameDialog, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Any Throwable from trackedClick is printed and swallowed, so the flag reset and the
        // target record below still run.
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
