package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.b.b.c_2;
import org.b.c.b.e;

/**
 * Click listener for the submit button; it routes to onViewClick through the click aspect.
 */
class ChargingSecureProtocolActivity_$1 implements View.OnClickListener {
    private static c_2.b_2 joinPointStaticPart = null;
    final ChargingSecureProtocolActivity_ activity;

    ChargingSecureProtocolActivity_$1(ChargingSecureProtocolActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        e factory = new e("ChargingSecureProtocolActivity_.java", ChargingSecureProtocolActivity_$1.class);
        joinPointStaticPart = factory.a("method-execution", factory.a("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.ChargingSecureProtocolActivity_$1", "android.view.View", "view", "", "void"), 92);
    }

    private static final void proceedViewClick(ChargingSecureProtocolActivity_$1 listener, View view, c_2 joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onViewClick(view);
    }

    /**
     * The registered target is the first join-point argument, or null when there is none.
     */
    private static final void aroundViewClick(ChargingSecureProtocolActivity_$1 listener, View view, c_2 joinPoint, ViewEventAspect aspect, org.b.b.e proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] registerPoint_array = proceedingJoinPoint.e();
        Object registerPoint = registerPoint_array.length == 0 ? null : registerPoint_array[0];
        // A repeated click on the last target is dropped unless the aspect lets it through
        if(registerPoint != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                // The click time is recorded only after the handler returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Suppression is cleared after each click that runs, whether or not it threw.
            ViewEventAspect.setSuppressed(false);
        }

        // The target is updated even for dropped clicks, so a stream of repeats stays dropped.
        ViewEventAspect.setLastClickTarget(registerPoint);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View view) {
        c_2 joinPoint = e.a(joinPointStaticPart, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.b.b.e) joinPoint);
    }
}
