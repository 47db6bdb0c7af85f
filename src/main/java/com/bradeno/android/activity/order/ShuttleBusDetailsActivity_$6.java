/*
 * Gates a tap on the start-address control through ViewEventAspect's static repeat-click state.
 * When the tap passes, it tracks the click and calls
 * ShuttleBusDetailsActivity_.onStartAddressClick. onClick wraps the view in a join point,
 * aroundViewClick decides whether to proceed, and onClickBody records the click and calls the
 * activity. The last target, click time and suppression flag are shared statically with every
 * other listener that uses ViewEventAspect.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//************************App事件统计*******************************//
class ShuttleBusDetailsActivity_$6 implements android.view.View.OnClickListener {

    /**
     * Stays null until initStaticParts runs at class load, and each onClick reads it to build its
     * join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Held so that a click which passes the check can reach onStartAddressClick.
     */
    final ShuttleBusDetailsActivity_ activity;

    static {
        initStaticParts();
    }

    ShuttleBusDetailsActivity_$6(ShuttleBusDetailsActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Builds only the static part; onClick creates the per-click join point that holds the view.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_$6.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$5",
                "android.view.View", "view", "", "void"), 176);
    }

    @Override
    public void onClick(android.view.View view) {
        //************************App事件统计*******************************//
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        // The view becomes the join point's single argument, which aroundViewClick compares
        // against the last clicked target.
        ShuttleBusDetailsActivity_$6.aroundViewClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }
//************************App事件统计*******************************//

    private static final void onClickBody(final ShuttleBusDetailsActivity_$6 listener, View view, JoinPoint joinPoint) throws Throwable {
        // Reached only for clicks that pass the repeat check, so skipped taps are not tracked.
        ViewEventAspect.newInstance().beforeViewClick(joinPoint);
        // beforeViewClick fires first, so tracking happens even if the start address handler
        // throws.
        listener.activity.onStartAddressClick();
    }

    // Runs the click only when it is not a repeated click on the same target
    private static final void aroundViewClick(final ShuttleBusDetailsActivity_$6 listener, View view, JoinPoint thisJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint) {

        // Logged at error level on every tap, including taps that are then skipped.
        Log.e("LXL", "aroundViewClick");

        Object[] args = joinPoint.getArgs();
        // args[0] is the view from onClick. With no arguments the target is null and matches a
        // null last target.
        Object target = args.length == 0 ? null : args[0];
        // A click runs when it hits a different view than last time, when suppression is set, or
        // when the debounce check fails; otherwise a repeat on the same view is dropped.
        if (target != com.draleno.module.analytics.ViewEventAspect.getLastClickTarget() || com.draleno.module.analytics.ViewEventAspect.isSuppressed() || !com.draleno.module.analytics.ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, joinPoint);
                // This is reached only if the handler did not throw, so failed clicks leave the
                // last click time unchanged.
                com.draleno.module.analytics.ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Throwables are printed and swallowed so a failing handler never escapes onClick.
                throwable.printStackTrace();
            }
            // Cleared after every click that ran, failed or not, so suppression lets through one
            // click only.
            com.draleno.module.analytics.ViewEventAspect.setSuppressed(false);
        }
        // Runs for both executed and skipped clicks, always replacing the stored target.
        com.draleno.module.analytics.ViewEventAspect.setLastClickTarget(target);
    }
}
