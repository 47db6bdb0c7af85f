/*
 * Handles taps on the shuttle details screen's end-address view by passing each click through
 * join-point plumbing before calling the activity's onEndAddressClick. onClick builds a join point
 * from the shared static part. aroundViewClick then checks ViewEventAspect's static state (last
 * target, suppressed flag, debounce check, lastClickTime) to decide whether to run onClickBody,
 * which logs the click for analytics and forwards it. That gate state is static, so a repeated tap
 * on the same view is judged against taps seen by every listener.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//************************App事件统计*******************************//
class ShuttleBusEndAddressClickListener implements android.view.View.OnClickListener {

    /**
     * Describes the onClick method execution. It stays null until initStaticParts runs, and every
     * join point made in onClick reuses it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Fixed at construction; it is the activity whose onEndAddressClick receives every click that
     * passes the gate.
     */
    final ShuttleBusDetailsActivity_ activity;

    static {
        // The static initializer fills onClickStaticPart once per class, before any instance
        // handles a click.
        initStaticParts();
    }

    ShuttleBusEndAddressClickListener(ShuttleBusDetailsActivity_ activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        // The Factory is labelled with the activity's source name and this class. The signature
        // below describes a public void onClick(View view) of ShuttleBusDetailsActivity_$6, and
        // that is what the aspect sees for this click.
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusEndAddressClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$6",
                "android.view.View", "view", "", "void"), 186);
    }

    @Override
    public void onClick(android.view.View view) {
        //************************App事件统计*******************************//
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        // The join point carries the view as args[0]; aroundViewClick relies on that for duplicate
        // detection.
        ShuttleBusEndAddressClickListener.aroundViewClick(this, view, makeJP, ViewEventAspect.newInstance(), (ProceedingJoinPoint) makeJP);
    }
    //************************App事件统计*******************************//

    private static final void onClickBody(final ShuttleBusEndAddressClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().beforeViewClick(joinPoint);
        // Tracking is logged before the end address handler, so it is recorded whether or not the
        // handler fails.
        listener.activity.onEndAddressClick();
    }

    // Runs the click only when it is not a repeated click on the same target
    private static final void aroundViewClick(final ShuttleBusEndAddressClickListener listener, View view, JoinPoint thisJoinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint) {

        // Logs at error level under the tag LXL on every tap, whether or not the click is let
        // through.
        Log.e("LXL", "aroundViewClick");

        Object[] args = joinPoint.getArgs();
        // A join point with no arguments yields a null target, which is then compared to the
        // stored last target like any other value.
        Object target = args.length == 0 ? null : args[0];
        // Identity comparison: only the same view instance counts as a repeat, not an equal one.
        if (target != com.draleno.module.analytics.ViewEventAspect.getLastClickTarget() || com.draleno.module.analytics.ViewEventAspect.isSuppressed() || !com.draleno.module.analytics.ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, joinPoint);
                // Stamped only after a normal return, so a throwing handler does not reset the
                // click time.
                com.draleno.module.analytics.ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // A failure in the handler is printed and swallowed, so it never reaches the view
                // system, and lastClickTime keeps its old value.
                throwable.printStackTrace();
            }
            // Cleared even when the handler threw, so one suppressed pass allows exactly one click
            // through.
            com.draleno.module.analytics.ViewEventAspect.setSuppressed(false);
        }
        // Updated even when the click was skipped, so the stored target always reflects the latest
        // tap.
        com.draleno.module.analytics.ViewEventAspect.setLastClickTarget(target);
    }
}
