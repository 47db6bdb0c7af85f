/*
 * Gates a tap on the owner-income control through ViewEventAspect's static repeat-click state.
 * When the tap passes, it tracks the click and calls
 * ShuttleBusDetailsActivity_.onOwnerIncomeClick. onClick wraps the view in a join point, and
 * aroundViewClick checks it against the last target, the suppression flag and isDebounced().
 * onClickBody then records the click and forwards it to the activity. The check state is static,
 * so taps handled by other listeners change what counts as a repeat here.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//************************App事件统计*******************************//
class ShuttleBusDetailsActivity_$5 implements android.view.View.OnClickListener {

    /**
     * Filled once by the static initializer, before any click can arrive, and shared by every
     * instance of this listener.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Held so that a click which passes can call the activity's handler.
     */
    final ShuttleBusDetailsActivity_ activity;

    static {
        // The static part must exist before onClick runs, because every click reads it.
        initStaticParts();
    }

    ShuttleBusDetailsActivity_$5(ShuttleBusDetailsActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Builds only the static part shared by all clicks; onClick adds the actual view for each
     * click.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_$5.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$4",
                "android.view.View", "view", "", "void"), 166);
    }

    @Override
    public void onClick(android.view.View view) {
        //************************App事件统计*******************************//
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        // The join point is built with the clicked view as its only argument, so the debounce
        // check below reads that view as args[0].
        ShuttleBusDetailsActivity_$5.aroundViewClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }

    //************************App事件统计*******************************//
    private static final void onClickBody(final ShuttleBusDetailsActivity_$5 listener, View view, JoinPoint joinPoint) throws Throwable {
        // This tracking call is reached only for clicks that pass the repeat check, so dropped
        // taps are not tracked here.
        ViewEventAspect.newInstance().beforeViewClick(joinPoint);
        // Tracking runs before the activity handler, so a click is recorded even if the handler
        // then throws.
        listener.activity.onOwnerIncomeClick();
    }

    // Runs the click only when it is not a repeated click on the same target
    private static final void aroundViewClick(final ShuttleBusDetailsActivity_$5 listener, View view, JoinPoint thisJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint) {

        // Logged at error level for every tap, before the check decides whether to run it.
        Log.e("LXL", "aroundViewClick");

        Object[] args = joinPoint.getArgs();
        // With no arguments the target is null, and it then matches a null last target.
        Object target = args.length == 0 ? null : args[0];
        // For example, after a tap on view A, a quick second tap on A with suppression off runs
        // only if isDebounced() is false. A tap on view B runs regardless.
        if (target != com.draleno.module.analytics.ViewEventAspect.getLastClickTarget() || com.draleno.module.analytics.ViewEventAspect.isSuppressed() || !com.draleno.module.analytics.ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, joinPoint);
                // The click time is stamped only when the handler returns normally; a thrown
                // handler leaves it unchanged.
                com.draleno.module.analytics.ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Swallowing here means a failing onOwnerIncomeClick never propagates out of
                // onClick.
                throwable.printStackTrace();
            }
            // The suppress flag is cleared after every click that runs, even a failed one.
            com.draleno.module.analytics.ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even for a skipped click, so later repeats on the same view stay
        // compared against it.
        com.draleno.module.analytics.ViewEventAspect.setLastClickTarget(target);
    }
}
