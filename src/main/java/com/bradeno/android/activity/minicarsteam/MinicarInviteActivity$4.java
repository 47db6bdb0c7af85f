/*
 * Click listener for the retry button on the empty-status view. Each click builds an AspectJ join
 * point for onClick and passes it through aroundClick. aroundClick drops a repeat click on the
 * same view while ViewEventAspect reports a fast click. Otherwise it runs proceedClick, which logs
 * the click, shows the loading dialog and reloads the list through the activity's onRefresh. The
 * static join-point part is built once when the class loads, and every click reuses it.
 */
package com.bradeno.android.activity.minicarsteam;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MinicarInviteActivity$4
  implements View.OnClickListener
{
  /**
   * Shared by all instances and filled by the static initializer, so it is set before any
   * constructor or onClick can run.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  final MinicarInviteActivity activity;

  static
  {
    createJoinPoints();
  }

  MinicarInviteActivity$4(MinicarInviteActivity activity)
  {
    this.activity = activity;
  }

  private static void createJoinPoints()
  {
    Factory factory = new Factory("MinicarInviteActivity.java", MinicarInviteActivity$4.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarInviteActivity$4", "android.view.View", "v", "", "void"), 256);
  }

  private static final void proceedClick(MinicarInviteActivity$4 listener, View view, JoinPoint currentJoinPoint)
    throws Throwable
  {
    // The click is logged before it is acted on; the loading dialog shown next is dismissed in the
    // response callback's onFinish.
    ViewEventAspect.aspectOf().logViewClick(currentJoinPoint);
    LoadingBoxDialog.show(listener.activity);
    listener.activity.onRefresh();
  }

  // skips the click when the same view is clicked again too fast
  private static final void aroundClick(MinicarInviteActivity$4 listener, View view, JoinPoint currentJoinPoint,
      ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("DEVX", "aroundViewClick");
    // The first join-point argument is the clicked View; with no arguments the key is null, and
    // null is still compared against the last clicked view.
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
    // The click runs when it comes from a different view, is forced, or is not a fast click; a
    // second tap on the same button while isFastClick reports true fails all three tests and is
    // dropped.
    if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick())
    {
      try
      {
        proceedClick(listener, view, proceedingJoinPoint);
        // Reached only when proceedClick returns without throwing, so a failed click leaves
        // lastClickTime unchanged.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
      ViewEventAspect.setForceClick(false);
    }
    // Recorded even for a dropped click, so the next tap is compared against this view.
    ViewEventAspect.setLastClickedView(clickedView);
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint currentJoinPoint = Factory.makeJP(joinPoint, this, this, view);
    aroundClick(this, view, currentJoinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint)currentJoinPoint);
  }
}
