/*
 * Forwards clicks on the phone layout to the activity's finishDelivery;
 * CompleteDischargeActivity_.onViewChanged looks that layout up but does not keep it in a field.
 * onClick packs the view into a join point and hands it to onClickAround. That method reads and
 * updates the last-target, suppression and last-click-time state held statically in
 * ViewEventAspect, and only then lets onClickBody log and dispatch the click.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CompleteDischargeActivity_$2 implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CompleteDischargeActivity_ activity;

    static {
        initStaticPart();
    }

    CompleteDischargeActivity_$2(CompleteDischargeActivity_ completeDischargeActivity_) {
        this.activity = completeDischargeActivity_;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CompleteDischargeActivity_.java", CompleteDischargeActivity_$2.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity_$2", "android.view.View", "view", "", "void"), 116);
    }

    private static final void onClickBody(CompleteDischargeActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        listener.activity.finishDelivery();
    }

    // Woven around-advice: skips a repeated click on the same view unless the aspect allows it.
    private static final void onClickAround(CompleteDischargeActivity_$2 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length == 0 ? null : args[0];
        // Runs the body in three cases: a view other than the last one recorded, suppression
        // switched on, or isDebounced() returning false; otherwise this click is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reset after each run, even one that threw, so a click that passed only because of
            // suppression turns it off for the clicks after it.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
