/*
 * Routes clicks on the protocol checkbox of the confirmation screen to the activity's onViewClick
 * after a logging step, and drops a click that repeats the last clicked view too quickly. The
 * timing and the last target live in static ViewEventAspect state shared with the recharge and
 * agreement listeners. For example, clicking the checkbox right after the recharge button still
 * proceeds, because the target differs.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProtocolCheckClickListener implements View.OnClickListener {
    /**
     * Set up once in the static block and reused for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final ChargingConfirmActivity_ activity;

    static {
        initJoinPoint();
    }

    ProtocolCheckClickListener(ChargingConfirmActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChargingConfirmActivity_.java", ProtocolCheckClickListener.class);
        onClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingConfirmActivity_$2", "android.view.View",
                        "view", "", "void"), 115);
    }

    private static final void proceedOnClick(ProtocolCheckClickListener listener, View view, JoinPoint point) throws Throwable {
        // The click is logged first, then the activity's shared click handler receives the view.
        ViewEventAspect.newInstance().logViewClick(point);
        listener.activity.onViewClick(view);
    }

    // Skips a quick repeated click on the same target unless forced
    private static final void aroundViewClick(ProtocolCheckClickListener listener, View view, JoinPoint point,
                                              ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        Log.e("ViewClick", "aroundViewClick");
        // The only arg is the view passed to makeJP below, so target is that view.
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // With the same target and no pending force, the click proceeds only if isQuickClick
        // reports false.
        if (target != ViewEventAspect.getLastClickedTarget() || ViewEventAspect.isForceProceed()
                || !ViewEventAspect.isQuickClick()) {
            try {
                proceedOnClick(listener, view, proceedingPoint);
                // The time is updated only after the handler returns; an exception skips it and is
                // printed, not rethrown.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Any pending force is consumed by this proceeding click.
            ViewEventAspect.setForceProceed(false);
        }
        // Updated whether or not the click proceeded.
        ViewEventAspect.setLastClickedTarget(target);
    }

    @Override
    public void onClick(View view) {
        // The join point carries the view as its argument for the filter to compare.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, point, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) point);
    }
}
