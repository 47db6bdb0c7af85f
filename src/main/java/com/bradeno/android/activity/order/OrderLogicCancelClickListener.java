/*
 * Closes the dialog held in OrderLogic's dialog field and clears that field, but only when the
 * click passes the state shared through ViewEventAspect. onClick wraps the view in a join point
 * built from a static part created once per class; onClickAdvice checks and updates the shared
 * last target, click time and suppression flag; onClickBody logs the click and then closes the
 * dialog.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

/**
 * Click listener that closes the OrderLogic dialog, gated by the same ViewEventAspect debounce
 * check.
 */
class OrderLogicCancelClickListener implements View.OnClickListener {
    
    /**
     * Built once in the static block; clicks only add their own dynamic part.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Owner of the dialog field this listener dismisses and resets; the field is read at click
     * time, not when the listener is built.
     */
    final OrderLogic orderLogic;

    static {
        initJoinPoint();
    }

    OrderLogicCancelClickListener(OrderLogic orderLogic) {
        this.orderLogic = orderLogic;
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory jp = new org.aspectj.runtime.reflect.Factory("OrderLogic.java", OrderLogicCancelClickListener.class);
        // Describes an execution of onClick(View) on the named declaring type, for logViewClick.
        clickStaticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderLogic$4", "android.view.View", "v", "", "void"), 311);
    }

    private static final void onClickBody(OrderLogicCancelClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        // Logging comes first, so even a click whose dismiss fails is recorded.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // If dialog is already null this throws NullPointerException. The advice swallows it, and
        // the field stays null.
        listener.orderLogic.dialog.dismiss();
        // Clearing the reference after dismissing lets later code test dialog for null to learn
        // whether one is showing.
        listener.orderLogic.dialog = null;
    }

    private static final void onClickAdvice(OrderLogicCancelClickListener listener, View v, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Object target;
        Log.e("LXL", "aroundViewClick");
        // Example: the cancel button tapped twice while isDebounced() is true; the first tap
        // dismisses and clears the dialog, the second matches the stored target and is dropped.
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The click runs unless it repeats the last target while not suppressed and isDebounced()
        // is true.
        if (ViewEventAspect.getLastClickTarget() != target || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
                // Reached only after a normal return, so a dismiss on a null dialog leaves the
                // last click time unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Suppression lets one click past the check and is cleared after it, even if the body
            // threw.
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is recorded for every click, including dropped ones.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        // The view is the join point's only argument and comes back from getArgs as the click
        // target.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
