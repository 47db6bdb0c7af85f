/*
 * Forwards clicks to the activity's onViewClick behind a repeat-click filter. onClick builds a
 * join point for the click, aroundViewClick decides whether to run it, and proceedViewClick logs
 * the click with ViewEventAspect before calling the activity. The filter reads and writes static
 * fields of ViewEventAspect, so its state is shared with the other listeners that use it.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChargingSecureProtocolActivity_$1 implements View.OnClickListener {
    /**
     * Set once by the static initializer; every onClick hands it to Factory.makeJP, so it must
     * exist before the first click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final ChargingSecureProtocolActivity_ activity;

    ChargingSecureProtocolActivity_$1(ChargingSecureProtocolActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ChargingSecureProtocolActivity_.java", ChargingSecureProtocolActivity_$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingSecureProtocolActivity_$1", "android.view.View", "view", "", "void"), 92);
    }

    private static final void proceedViewClick(ChargingSecureProtocolActivity_$1 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onViewClick(view);
    }

    private static final void aroundViewClick(ChargingSecureProtocolActivity_$1 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] registerPoint_array = proceedingJoinPoint.getArgs();
        // The first argument is the clicked View that onClick put into the join point, or null if
        // there are no arguments; it is the value compared with the last click target.
        Object registerPoint = registerPoint_array.length == 0 ? null : registerPoint_array[0];
        // A repeated click on the last target is dropped unless the aspect lets it through
        if(registerPoint != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                // Stamped only when the handler returns normally; a Throwable skips this and is
                // just printed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Updated even for a dropped click, so for two quick clicks on the same view the second
        // one compares equal.
        ViewEventAspect.setLastClickTarget(registerPoint);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
