/*
 * Closes CompleteDischargeActivity's operation dialog when its cancel button is tapped, clears the
 * activity's operationDialog field and hides the loading box. onClick wraps the tap in an AspectJ
 * join point with the view as its only argument. onClickAround lets onClickBody run only when
 * ViewEventAspect's static repeat-click state, shared with the other listeners, allows it.
 * EndEarlyClickListener works on the same operationDialog field, so whichever runs first clears it
 * for the other.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel handler for the operation dialog: closes and clears it, then hides the loading box.
 */
class ContinueTransportClickListener implements View.OnClickListener {
    /**
     * The null initializer sits above the static block and must stay there, or the part built
     * there would be overwritten with null.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CompleteDischargeActivity activity;

    static {
        initStaticPart();
    }

    ContinueTransportClickListener(CompleteDischargeActivity completeDischargeActivity) {
        this.activity = completeDischargeActivity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CompleteDischargeActivity.java", ContinueTransportClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.CompleteDischargeActivity$10", "android.view.View", "v", "", "void"), 469);
    }

    /**
     * Throws if operationDialog is already null; the throwable is caught in onClickAround and
     * LoadingBoxDialog.dismiss is then skipped.
     */
    private static final void onClickBody(ContinueTransportClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // Dismissed before the field is cleared, so the dialog on screen is the one closed.
        listener.activity.operationDialog.dismiss();
        listener.activity.operationDialog = null;
        // The loading box is hidden last, and only after both dialog steps succeed.
        LoadingBoxDialog.dismiss();
    }

    // Woven around-advice: skips a repeated click on the same view unless the aspect allows it.
    private static final void onClickAround(ContinueTransportClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged for every tap, including dropped ones.
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length == 0 ? null : args[0];
        // Same repeat-click gate as the other listeners: a different view, suppression, or a false
        // debounce check lets the body run.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Set only on normal return of the body, so an exception leaves the previous click
                // time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Suppression covers one run and is reset even if the body threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded whether or not the body ran, so every click counts as the latest target.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        onClickAround(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
