/*
 * Handles clicks on the protocol agreement text of the confirmation screen. Each click is wrapped
 * in a join point and checked against repeated quick clicks using state held statically in
 * ViewEventAspect. If the click is allowed, it is logged and passed to the activity's onViewClick.
 * That state is shared with the screen's other click listeners, so the filter spans all of them.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProtocolAgreeClickListener implements View.OnClickListener {
    /**
     * Built once when the class loads; onClick needs it to be non-null.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final ChargingConfirmActivity_ activity;

    static {
        initJoinPoint();
    }

    ProtocolAgreeClickListener(ChargingConfirmActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChargingConfirmActivity_.java", ProtocolAgreeClickListener.class);
        onClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingConfirmActivity_$3", "android.view.View",
                        "view", "", "void"), 125);
    }

    private static final void proceedOnClick(ProtocolAgreeClickListener listener, View view, JoinPoint point) throws Throwable {
        // Logging comes before the activity handles the click, so a handler that throws still
        // leaves a logged click.
        ViewEventAspect.newInstance().logViewClick(point);
        listener.activity.onViewClick(view);
    }

    // Skips a quick repeated click on the same target unless forced
    private static final void aroundViewClick(ProtocolAgreeClickListener listener, View view, JoinPoint point,
                                              ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        Log.e("ViewClick", "aroundViewClick");
        // The args are those given to makeJP in onClick, so target is the clicked view.
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // Proceeds when a different view was clicked last, a forced proceed is pending, or the
        // click is not quick; isQuickClick is consulted only when the first two are false.
        if (target != ViewEventAspect.getLastClickedTarget() || ViewEventAspect.isForceProceed()
                || !ViewEventAspect.isQuickClick()) {
            try {
                proceedOnClick(listener, view, proceedingPoint);
                // The click time is recorded only when the handler returns normally; a throwing
                // handler is printed and swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Force is one-shot: it is cleared after each click that proceeds, whether or not it
            // threw.
            ViewEventAspect.setForceProceed(false);
        }
        // Recorded even for a skipped click, so the next comparison uses this view.
        ViewEventAspect.setLastClickedTarget(target);
    }

    @Override
    public void onClick(View view) {
        // The same join point serves as the proceeding point, whose args hold the view.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, point, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) point);
    }
}
