/*
 * Opens the real-name authentication screen when a message center item is clicked, after a
 * repeat-click filter shared through ViewEventAspect. onClick builds the join point, and
 * aroundViewClick decides whether the click runs. performOnClick logs it and starts the screen
 * through the intentBuilder of RealNameAuthenticationActivity_.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RealNameAuthClickListener implements View.OnClickListener {

    /**
     * Used only for its context, since this listener starts the screen without touching the
     * adapter's intent field.
     */
    final MessageCenterAdapter2 adapter;

    RealNameAuthClickListener(MessageCenterAdapter2 adapter) {
        this.adapter = adapter;
    }

    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", RealNameAuthClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$19", "android.view.View", "v", "", "void"), 634);
    }

    private static final void performOnClick(RealNameAuthClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The builder creates and starts the intent itself, so the adapter's intent field keeps
        // its previous value.
        RealNameAuthenticationActivity_.intentBuilder(listener.adapter.context).start();
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(RealNameAuthClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        // With isDebounced() true and the suppressed flag clear, tapping the same view twice runs
        // the first tap and skips the second.
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
