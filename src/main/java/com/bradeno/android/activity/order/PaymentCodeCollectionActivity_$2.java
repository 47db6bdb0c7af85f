/*
 * Click listener set on the layout around the refresh icon. Each click builds a join point
 * carrying the view, and aroundClick uses ViewEventAspect's shared state to decide whether to log
 * it and pass it to onViewClicked, which spins the icon and reloads the QR code.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PaymentCodeCollectionActivity_$2
  implements View.OnClickListener {

  /**
   * Static description of onClick, created once when the class loads and shared by every click.
   */
  private static JoinPoint.StaticPart joinPoint = null;

  static {
    initJoinPoint();
  }

  PaymentCodeCollectionActivity_$2(PaymentCodeCollectionActivity_ activity) {
    this.activity = activity;
  }

  final PaymentCodeCollectionActivity_ activity;

  private static void initJoinPoint() {
    Factory factory = new Factory("PaymentCodeCollectionActivity_.java", PaymentCodeCollectionActivity_$2.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.PaymentCodeCollectionActivity_$2", "android.view.View", "view", "", "void"), 111);
  }
  
    private static final void invokeClick(PaymentCodeCollectionActivity_$2 listener, View view, JoinPoint clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        listener.activity.onViewClicked(view);
    }

  // A repeated click on the last target only runs when the aspect lets it through
  private static final void aroundClick(PaymentCodeCollectionActivity_$2 listener, View view, JoinPoint clickJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
    Log.e("LXL","aroundViewClick");
    // The first argument is the view given to makeJP in onClick; an empty argument array gives a
    // null target.
    Object[] args = proceedingJoinPoint.getArgs();
    Object clickTarget;
    if (args.length == 0) {
      clickTarget = null;
    } else {
      clickTarget = args[0];
    }

    // Passes when the target is new, the aspect is suppressed, or isDebounced is false; e.g.
    // tapping refresh right after another refresh tap, with suppressed false and isDebounced true,
    // does nothing.
    if ((clickTarget != ViewEventAspect.getLastClickTarget())
            || (ViewEventAspect.isSuppressed())
            || (!ViewEventAspect.isDebounced())){
      try {
        invokeClick(listener, view, proceedingJoinPoint);
        ViewEventAspect.lastClickTime = System.currentTimeMillis();
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }

      ViewEventAspect.setSuppressed(false);
    }
    // Updated on every call, including calls that were dropped.
    ViewEventAspect.setLastClickTarget(clickTarget);
  }

  @Override
  public void onClick(View view) {
    JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
    aroundClick(this, view, clickJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)clickJoinPoint);
  }
}
