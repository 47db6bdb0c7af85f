/*
 * Click listener that runs the host activity's onRobClick only when a shared click filter allows
 * it. onClick builds an AspectJ join point carrying the clicked view, and aroundClick compares
 * that view with the last click target kept in static ViewEventAspect state and checks the
 * suppressed and debounce flags. performClick logs the click before calling the activity. The last
 * target is updated for every click, so a second click on the same view is tested against the
 * first.
 */
package com.bradeno.android.activity.dispatch;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SupplyBombFrameActivity_$2
    implements android.view.View.OnClickListener
{

    final SupplyBombFrameActivity_ activity;
    private static JoinPoint.StaticPart onClickSignature;


     SupplyBombFrameActivity_$2(SupplyBombFrameActivity_ activity) {
        this.activity = activity;
    }

    private static void initSignature() {
        Factory factory = new Factory("SupplyBombFrameActivity_.java", SupplyBombFrameActivity_$2.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_$2", "android.view.View", "view", "", "void"), 122);
    }

    static {
        initSignature();
    }

    private static final void performClick(SupplyBombFrameActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onRobClick();
    }

    private static final void aroundClick(SupplyBombFrameActivity_$2 listener, View view, final JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // a repeated click on the same view is dropped unless the aspect lets it through
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                performClick(listener, view, proceedingJoinPoint);
                // Stamped only after the handler returned normally; a thrown handler leaves the
                // previous time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared whether or not the handler threw, so a suppression override applies to a
            // single accepted click.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
