/*
 * Gates a tap on the call-driver control through ViewEventAspect's static repeat-click state. When
 * the tap passes, it records the click and calls ShuttleBusDetailsActivity_.callDriver. onClick
 * wraps the view in a join point, aroundViewClick decides whether to proceed, and onClickBody does
 * the tracking and the call. The last target, last click time and suppression flag are static on
 * ViewEventAspect, so taps on other listeners' views also affect this check.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//************************App事件统计*******************************//
class ShuttleBusCallDriverClickListener implements android.view.View.OnClickListener {

    /**
     * Stays null until initStaticParts runs at class load, and each onClick reads it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Held so that a click which passes can call back into the activity.
     */
    final ShuttleBusDetailsActivity_ activity;

    static {
        // Runs once at class load so the shared static part is ready before the first click.
        initStaticParts();
    }

    ShuttleBusCallDriverClickListener(ShuttleBusDetailsActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Only the static part is built here; onClick makes the per-click join point that holds the
     * actual view.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusCallDriverClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$7",
                "android.view.View", "view", "", "void"), 196);
    }

    @Override
    public void onClick(android.view.View view) {
        //************************App事件统计*******************************//
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        // Passing the view as the only join point argument makes it the target for the repeat
        // check.
        ShuttleBusCallDriverClickListener.aroundViewClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }
    //************************App事件统计*******************************//

    private static final void onClickBody(final ShuttleBusCallDriverClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().beforeViewClick(joinPoint);
        // beforeViewClick runs first, so the call is tracked even if callDriver throws.
        listener.activity.callDriver();
    }

    // Runs the click only when it is not a repeated click on the same target
    private static final void aroundViewClick(final ShuttleBusCallDriverClickListener listener, View view, JoinPoint thisJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint) {
        // Logged at error level for every tap, whether it is passed or dropped.
        Log.e("LXL", "aroundViewClick");

        Object[] args = joinPoint.getArgs();
        // For example, if the last target is this view and suppression is off, a second tap runs
        // only when isDebounced() returns false.
        Object target = args.length == 0 ? null : args[0];
        // A repeat tap on the same view is dropped unless suppression is on or the debounce check
        // returns false.
        if (target != com.draleno.module.analytics.ViewEventAspect.getLastClickTarget() || com.draleno.module.analytics.ViewEventAspect.isSuppressed() || !com.draleno.module.analytics.ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, joinPoint);
                // Only reached when callDriver returns normally; failures keep the previous click
                // time.
                com.draleno.module.analytics.ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Any Throwable, including errors, is printed and swallowed here instead of
                // reaching the click dispatcher.
                throwable.printStackTrace();
            }
            // Cleared after any click that ran, even a failed one, so suppression covers a single
            // click.
            com.draleno.module.analytics.ViewEventAspect.setSuppressed(false);
        }
        // Recorded on every path, including skipped clicks.
        com.draleno.module.analytics.ViewEventAspect.setLastClickTarget(target);
    }

}
