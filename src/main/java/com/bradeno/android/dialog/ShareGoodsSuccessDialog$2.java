/*
 * Cancel-button listener for the share-goods dialog. onClick passes the clicked view to
 * aroundClick, which applies the shared ViewEventAspect repeat-click filter. When the click is
 * allowed, trackedClick logs it and cancels the dialog.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareGoodsSuccessDialog$2
  implements View.OnClickListener
{
  /**
   * Static description of this onClick, built once by the static initializer and reused on every
   * click.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  final ShareGoodsSuccessDialog dialog;
  
  static
  {
    initJoinPoint();
  }
  
  ShareGoodsSuccessDialog$2(ShareGoodsSuccessDialog paramShareGoodsSuccessDialog)
  {
    this.dialog = paramShareGoodsSuccessDialog;
  }
  
  private static void initJoinPoint()
  {
    Factory localFactory = new Factory("ShareGoodsSuccessDialog.java", ShareGoodsSuccessDialog$2.class);
    joinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.ShareGoodsSuccessDialog$2", "android.view.View", "v", "", "void"), 63);
  }
  
  private static final void trackedClick(ShareGoodsSuccessDialog$2 paramListener, View paramView, JoinPoint paramJoinPoint)
    throws Throwable
  {
    ViewEventAspect.newInstance().logViewClick(paramJoinPoint);
    // cancel dismisses the inner dialog directly without checking whether it is showing.
    paramListener.dialog.cancel();
  }
  
  private static final void aroundClick(ShareGoodsSuccessDialog$2 paramListener, View paramView, JoinPoint paramJoinPoint, ViewEventAspect paramViewEventAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    Log.e("ClickTrack", "aroundViewClick");
    Object target;
    // The target is the clicked view handed to makeJP, or null when there are no arguments.
    if (paramProceedingJoinPoint.getArgs().length == 0) {
      target = null;
    } else {
      target = paramProceedingJoinPoint.getArgs()[0];
    }
    // The click proceeds when the target differs from the last one, the suppressed flag is set, or
    // isDebounced returns false. The target is recorded in every case.
    if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
      try
      {
        trackedClick(paramListener, paramView, paramProceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // Exceptions are printed and dropped, and the flag reset below still runs.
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
