/*
 * Gates a tap on the call-owner control through ViewEventAspect's static repeat-click state. When
 * the tap passes, it records the click and calls ShuttleBusDetailsActivity_.callOwner. onClick
 * wraps the view in a join point, and aroundViewClick compares it with the last target, the
 * suppression flag and isDebounced(). onClickBody then tracks the click and places the call. The
 * check state is shared statically with every listener that uses ViewEventAspect.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//************************App事件统计*******************************//
class ShuttleBusCallOwnerClickListener implements android.view.View.OnClickListener {

    /**
     * Stays null until the static block runs and is read by every onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Held so that a click which passes the check can call callOwner on it.
     */
    final ShuttleBusDetailsActivity_ activity;

    static {
        // Initializes the shared static part at class load, ahead of any onClick call.
        initStaticParts();
    }

    ShuttleBusCallOwnerClickListener(ShuttleBusDetailsActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Builds only the shared static part; onClick creates each click's join point, which carries
     * the view.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusCallOwnerClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$8",
                "android.view.View", "view", "", "void"), 206);
    }

    @Override
    public void onClick(android.view.View view) {
        //************************App事件统计*******************************//
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        // The view is the join point's sole argument, so aroundViewClick uses it as the click
        // target.
        ShuttleBusCallOwnerClickListener.aroundViewClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }
    //************************App事件统计*******************************//

    private static final void onClickBody(final ShuttleBusCallOwnerClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().beforeViewClick(joinPoint);
        // Tracking runs before callOwner, so the event is logged even if the call fails.
        listener.activity.callOwner();
    }

    // Runs the click only when it is not a repeated click on the same target
    private static final void aroundViewClick(final ShuttleBusCallOwnerClickListener listener, View view, JoinPoint thisJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint) {
        // Logged at error level before the check, so skipped taps are logged as well.
        Log.e("LXL", "aroundViewClick");

        Object[] args = joinPoint.getArgs();
        // args[0] is the view from onClick. An empty array gives null, which matches a null last
        // target.
        Object target = args.length == 0 ? null : args[0];
        // Runs unless this is the same view as the last click while not suppressed and the
        // debounce check passes.
        if (target != com.draleno.module.analytics.ViewEventAspect.getLastClickTarget() || com.draleno.module.analytics.ViewEventAspect.isSuppressed() || !com.draleno.module.analytics.ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, joinPoint);
                // Set only on a normal return; a throwing callOwner leaves the last click time as
                // it was.
                com.draleno.module.analytics.ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Any Throwable from tracking or callOwner is printed and swallowed, so it does
                // not reach the click dispatcher.
                throwable.printStackTrace();
            }
            // Reset after every click that runs, success or failure, so suppression lasts for a
            // single click.
            com.draleno.module.analytics.ViewEventAspect.setSuppressed(false);
        }
        // Stored for every tap, run or skipped, so repeated taps keep matching the same target.
        com.draleno.module.analytics.ViewEventAspect.setLastClickTarget(target);
    }
}
