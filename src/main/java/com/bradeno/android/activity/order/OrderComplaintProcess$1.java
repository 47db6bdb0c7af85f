/*
 * Back-button listener for OrderComplaintProcess: a click is logged through ViewEventAspect and
 * closes the owning activity. onClick builds a join point around the clicked view and hands it to
 * aroundClick, which can drop a repeated click on the same view before performClick runs.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;

class OrderComplaintProcess$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * The activity this listener closes; set once by the constructor.
     */
    final OrderComplaintProcess process;
    static {
        initJoinPoints();
    }

    OrderComplaintProcess$1(final OrderComplaintProcess process) {
        this.process = process;
    }

    // Builds the static join point describing onClick
    private static void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OrderComplaintProcess.java", OrderComplaintProcess$1.class);
        // The "1" modifier flag matches the public onClick.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderComplaintProcess$1", "android.view.View", "v", "", "void"), 87);
    }

    private static final void performClick(final OrderComplaintProcess$1 listener, final View view, final JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Closes the process page without setting a result.
        listener.process.finish();
    }

    // Around advice for onClick: a repeated click on the same target may be skipped by the aspect
    private static final void aroundClick(final OrderComplaintProcess$1 listener, final View view, final JoinPoint joinPoint, final ViewEventAspect viewEventAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        final Object[] args = proceedingJoinPoint.getArgs();
        final Object o = (args.length == 0) ? null : args[0];
        // A click gets through when it targets a different view than the last one, when the
        // suppressed flag is set, or when isDebounced is false.
        if (o != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                performClick(listener, view, proceedingJoinPoint);
                // The time is stored only when performClick completed; a thrown error is printed
                // and the flag is still cleared.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is stored even when the click was skipped.
        ViewEventAspect.setLastClickTarget(o);
    }

    @Override
    public void onClick(final View view) {
        final JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint)joinPoint);
    }
}
