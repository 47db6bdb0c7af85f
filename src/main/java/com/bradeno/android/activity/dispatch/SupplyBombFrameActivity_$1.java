/*
 * Click listener that runs the host activity's onConfirmClick behind a shared click filter and
 * click logging. onClick wraps the click in an AspectJ join point, aroundClick decides from static
 * state on ViewEventAspect (last target, suppressed flag, debounce check) whether to go on, and
 * performClick logs the click and calls the activity. Exceptions thrown by the handler are printed
 * and swallowed, and the last-click target is updated for every click, run or dropped.
 */
package com.bradeno.android.activity.dispatch;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SupplyBombFrameActivity_$1
    implements android.view.View.OnClickListener
{

    /**
     * Host activity whose handler this listener calls; set once in the constructor.
     */
    final SupplyBombFrameActivity_ activity;

    /**
     * Static description of onClick shared by every instance; built once in the static initializer
     * and needed by onClick to make a join point.
     */
    private static JoinPoint.StaticPart onClickSignature;

     SupplyBombFrameActivity_$1(SupplyBombFrameActivity_ activity) {
        this.activity = activity;
    }

    private static void initSignature() {
        Factory factory = new Factory("SupplyBombFrameActivity_.java", SupplyBombFrameActivity_$1.class);
        onClickSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_$1", "android.view.View", "view", "", "void"), 112);
    }

    static {
        initSignature();
    }

    private static final void performClick(SupplyBombFrameActivity_$1 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onConfirmClick();
    }

    private static final void aroundClick(SupplyBombFrameActivity_$1 listener, View view, final JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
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
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the click was dropped, so the next click is compared against this
        // one.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickSignature, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
