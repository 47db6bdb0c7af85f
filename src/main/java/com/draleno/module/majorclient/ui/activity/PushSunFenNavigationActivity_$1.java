/*
 * Click listener that runs the activity's close handler behind a click filter kept in static state
 * on ViewEventAspect. onClick wraps the clicked view in a join point built from the signature the
 * static block prepared, then passes it to the advice method. The advice method decides whether to
 * call the body, which logs the click and then calls onCloseClicked on the activity given at
 * construction.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PushSunFenNavigationActivity_$1 implements View.OnClickListener {
    /**
     * This is set by the static block before any instance exists, so onClick never builds a join
     * point from null.
     */
    private static JoinPoint.StaticPart onClickSignature = null;
    final PushSunFenNavigationActivity_ activity;

    static {
        ajc$preClinit();
    }

    PushSunFenNavigationActivity_$1(PushSunFenNavigationActivity_ activity) {
      this.activity = activity;
    }

    private static void ajc$preClinit() {
      Factory factory = new Factory("PushSunFenNavigationActivity_.java", PushSunFenNavigationActivity_$1.class);
      onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.PushSunFenNavigationActivity_$1", "android.view.View", "view", "", "void"), 96);
    }

    private static final void onClick_aroundBody0(PushSunFenNavigationActivity_$1 outerInstance, View view, JoinPoint joinPoint) throws Throwable {
      ViewEventAspect.newInstance().logViewClick(joinPoint);
      outerInstance.activity.onCloseClicked();
    }

    private static final void onClick_aroundBody1$advice(PushSunFenNavigationActivity_$1 outerInstance, View view, JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The clicked view is the join point's only argument, and an empty argument array gives a
        // null target.
        Object clickTarget = args.length == 0 ? null : args[0];
        // A repeated click on the same target only runs when suppression is set or filtering is off
        if (clickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
              // Logging and the close handler run only on this path, so a filtered click is
              // neither logged nor handled. A throw from either is printed and not passed on to
              // the view.
              onClick_aroundBody0(outerInstance, view, proceedingJoinPoint);
              ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            }
            // This is cleared after every pass, even when the handler threw, so one set flag lets
            // through a single repeated click.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even for a filtered click, so further taps on the same view stay
        // filtered until another target is clicked.
        ViewEventAspect.setLastClickTarget(clickTarget);
    }

    @Override
    public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
