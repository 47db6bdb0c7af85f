/*
 * Click listener on the agreement text protocolText, attached in ReChargeActivity_.onViewChanged,
 * that routes its clicks to onViewClicked through ViewEventAspect for logging and repeat
 * suppression. onClick builds a join point for the call. onClick_aroundBody1 decides whether it
 * runs, and onClick_aroundBody2 logs it and calls the activity.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReChargeActivity_$3 implements android.view.View.OnClickListener {

    /**
     * Static description of this onClick, made once by ajc$preClinit and reused for each click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ReChargeActivity_ activity;

    static {
        ajc$preClinit();
    }

    ReChargeActivity_$3(ReChargeActivity_ activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ReChargeActivity_.java", com.bradeno.android.activity.huiLianChargingPile.ReChargeActivity_$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ReChargeActivity_$3", "android.view.View", "view", "", "void"), 112);
    }

    private static final void onClick_aroundBody2(ReChargeActivity_$3 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onViewClicked(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0,
                this,
                this,
                view);
        onClick_aroundBody1(this,
                view,
                joinPoint,
                ViewEventAspect.newInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody1(ReChargeActivity_$3 listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The clicked view, the first argument, is the target compared with the previous click.
        Object target = (args.length == 0)? null : args[0];

        // The click goes through for a new view, while suppression is set, or when isDebounced()
        // is false; a repeat otherwise is dropped. A Throwable from onViewClicked is printed
        // rather than rethrown, and lastClickTime is then not updated.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClick_aroundBody2(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored whether or not the click ran, so the next one is compared with this view.
        ViewEventAspect.setLastClickTarget(target);
    }
}
