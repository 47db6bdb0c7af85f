/*
 * Dismisses ShuttleBusDetailsActivity's popup window on click, gated by the same static
 * ViewEventAspect repeat-click state as the other listeners. onClick wraps the view in a join
 * point built from the static part set when the class loads. aroundClick runs invokeClick only
 * when the target changed, suppression is set, or the aspect does not report debounced.
 * invokeClick logs the click through logViewClick and then dismisses the popup.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that dismisses the activity's popupWindow.
 */
class ShuttleBusPopupDismissClickListener
  implements View.OnClickListener
{
  static {
    initJoinPoint();
  }

  ShuttleBusPopupDismissClickListener(ShuttleBusDetailsActivity activity) {
    this.activity = activity;
  }

  /**
   * The activity whose popupWindow is dismissed; set only by the constructor.
   */
  final ShuttleBusDetailsActivity activity;

  private static void initJoinPoint() {
    Factory factory = new Factory("ShuttleBusDetailsActivity.java", ShuttleBusPopupDismissClickListener.class);
    // The signature describes a public void onClick(View v) of ShuttleBusDetailsActivity$6,
    // labelled with that activity's source name.
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity$6", "android.view.View", "v", "", "void"), 641);
  }
  
    private static final void invokeClick(ShuttleBusPopupDismissClickListener listener, View view, JoinPoint clickJoinPoint) throws Throwable {
    ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
    // Assumes popupWindow is non-null; any exception is swallowed in aroundClick.
    listener.activity.popupWindow.dismiss();
    
    }

  // A repeated click on the last target only runs when the aspect lets it through
  private static final void aroundClick(ShuttleBusPopupDismissClickListener listener, View view, JoinPoint clickJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
    Log.e("LXL","aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object clickTarget;
    // With no arguments the target is null; otherwise it is the view passed to makeJP in onClick.
    if (args.length == 0) {
      clickTarget = null;
    } else {
      clickTarget = args[0];
    }

    if ((clickTarget != ViewEventAspect.getLastClickTarget())
            || (ViewEventAspect.isSuppressed())
            || (!ViewEventAspect.isDebounced())){
      try {
        invokeClick(listener, view, proceedingJoinPoint);
        // The time is recorded only after a dismiss that succeeds.
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      } catch (Throwable throwable) {
        // Exceptions, including a failed dismiss, are printed and swallowed, and lastClickTime is
        // left untouched.
        throwable.printStackTrace();
      }

      // The suppression flag is cleared after every pass that ran the body, even one that threw.
      ViewEventAspect.setSuppressed(false);
    }
    // The target is stored even for a skipped click, so a burst of taps on one view keeps being
    // compared against that same view.
    ViewEventAspect.setLastClickTarget(clickTarget);
  }

  /**
   * This field is declared after the static block but has no initializer of its own, so the value
   * set by initJoinPoint is kept.
   */
  private static JoinPoint.StaticPart joinPoint;

  @Override
  public void onClick(View view) {
    JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
    ShuttleBusPopupDismissClickListener.aroundClick(this, view, clickJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)clickJoinPoint);
  }
}
