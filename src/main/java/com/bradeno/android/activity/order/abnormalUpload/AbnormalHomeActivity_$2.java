/*
 * Forwards taps on the song tab to the activity's onSongTabClick when a repeat-click gate lets
 * them through. The gate reads and writes static state in ViewEventAspect that other listeners
 * share. onClick wraps the clicked View in a join point, aroundClick decides whether the tap runs,
 * and invokeClick logs it and then calls the activity.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AbnormalHomeActivity_$2 implements View.OnClickListener {

    /**
     * Assigned once at class load by the static block; each onClick uses it to build its join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final AbnormalHomeActivity_ activity;

    AbnormalHomeActivity_$2(AbnormalHomeActivity_ _abnormalHomeActivity) {
        super();
        this.activity = _abnormalHomeActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AbnormalHomeActivity_.java", AbnormalHomeActivity_$2.class);
        AbnormalHomeActivity_$2.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.abnormalUpload.AbnormalHomeActivity_$2", "android.view.View", "view", "", "void"), 113);
    }

    private static final void invokeClick(AbnormalHomeActivity_$2 listener, View view, JoinPoint joinPoint) {
        // Logging comes first, so the tap is logged even when onSongTabClick throws.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onSongTabClick();
    }

    // Runs the click only when the aspect's repeat-click check lets it through
    private static final void aroundClick(AbnormalHomeActivity_$2 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        // The first argument is the clicked View; when there are no arguments, null is compared
        // instead.
        Object arg = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // This is an identity check against the last target. A different view always runs, and the
        // same view runs only if the aspect is suppressed or not debounced.
        if (arg != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                AbnormalHomeActivity_$2.invokeClick(listener, view, ((JoinPoint) proceedingJoinPoint));
                // This is skipped when the callback throws, so a failed tap leaves the earlier
                // click time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is updated whether or not the tap ran.
        ViewEventAspect.setLastClickTarget(arg);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(AbnormalHomeActivity_$2.clickJoinPoint, this, this, view);
        AbnormalHomeActivity_$2.aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint) joinPoint));
    }

    static {
        AbnormalHomeActivity_$2.initJoinPoints();
    }
}
