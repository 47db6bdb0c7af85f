/*
 * Routes clicks on the recharge button of the confirmation screen to the activity's onViewClick. A
 * quick repeat on the same view is filtered out first, and each click that passes is logged. The
 * filter reads and updates the last target, the last click time and a force flag kept statically
 * in ViewEventAspect, which the protocol listeners share. A rapid second tap on the recharge
 * button is dropped unless a force is pending.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RechargeClickListener implements View.OnClickListener {
    /**
     * Static join-point description created once at class load; onClick depends on it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final ChargingConfirmActivity_ activity;

    static {
        initJoinPoint();
    }

    RechargeClickListener(ChargingConfirmActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChargingConfirmActivity_.java", RechargeClickListener.class);
        onClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingConfirmActivity_$1", "android.view.View",
                        "view", "", "void"), 105);
    }

    private static final void proceedOnClick(RechargeClickListener listener, View view, JoinPoint point) throws Throwable {
        // Logs the click, then hands the view to the activity's common click handler.
        ViewEventAspect.newInstance().logViewClick(point);
        listener.activity.onViewClick(view);
    }

    // Skips a quick repeated click on the same target unless forced
    private static final void aroundViewClick(RechargeClickListener listener, View view, JoinPoint point,
                                              ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingPoint) {
        Log.e("ViewClick", "aroundViewClick");
        // args holds the single view passed to makeJP in onClick.
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // isQuickClick is evaluated only when the target matches the last one and no force is
        // pending.
        if (target != ViewEventAspect.getLastClickedTarget() || ViewEventAspect.isForceProceed()
                || !ViewEventAspect.isQuickClick()) {
            try {
                proceedOnClick(listener, view, proceedingPoint);
                // Stored only on normal return; an exception from the handler is printed and not
                // rethrown.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The force flag lasts for one proceeding click.
            ViewEventAspect.setForceProceed(false);
        }
        // Even a dropped click becomes the last target for the next comparison.
        ViewEventAspect.setLastClickedTarget(target);
    }

    @Override
    public void onClick(View view) {
        // The view is passed as the join point's only argument, which the filter reads back.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, point, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) point);
    }
}
