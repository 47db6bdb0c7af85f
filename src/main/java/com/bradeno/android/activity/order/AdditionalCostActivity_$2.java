/*
 * Click listener that AdditionalCostActivity_ attaches to its llContainer view. A tap is wrapped
 * in an AspectJ join point and run through the repeat-click gate in handleClickAround. If the gate
 * lets it through, handleClick records the click with ViewEventAspect and passes the view to the
 * activity's gotoClick.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdditionalCostActivity_$2 implements View.OnClickListener {
    /**
     * Created once at class load from the onClick signature; every onClick call builds its per-tap
     * join point from this shared static part.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final AdditionalCostActivity_ activity;

    static {
        initJoinPoints();
    }

    AdditionalCostActivity_$2(AdditionalCostActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AdditionalCostActivity_.java", AdditionalCostActivity_$2.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.AdditionalCostActivity_$2", "android.view.View", "view", "", "void"), 119);
    }

    private static final void handleClick(AdditionalCostActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        listener.activity.gotoClick(view);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
        handleClickAround(this, view, point, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void handleClickAround(AdditionalCostActivity_$2 listener, View view, JoinPoint point, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
        Object lastClickTarget;
        Log.e("LXL", "aroundViewClick");
        Object[] args = pjp.getArgs();
        if (args.length == 0) {
            lastClickTarget = null;
        } else {
            lastClickTarget = args[0];
        }
        // Gate: a tap on a view other than the stored target always runs; a repeat tap runs only
        // if isSuppressed() is true or isDebounced() is false, otherwise nothing below happens.
        if (lastClickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(listener, view, pjp);
                // Set only after gotoClick returns; if it throws, the error is printed here and
                // the click time keeps its old value.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared after every tap that passed the gate, whether or not the handler failed.
            ViewEventAspect.setSuppressed(false);
        }
        // Runs for every tap, including rejected ones, so the stored target always holds the most
        // recent view.
        ViewEventAspect.setLastClickTarget(lastClickTarget);
    }
}
