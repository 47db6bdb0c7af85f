/*
 * Click listener that the activity subclass attaches to the cancel view; it forwards clicks to
 * onViewClick through the ViewEventAspect repeat-click filter. onClick builds a join point from
 * the static part made at class load and passes it to aroundOnClick. That method proceeds when the
 * clicked target differs from the aspect's last target, when clicks are suppressed, or when
 * isDebounced is false. proceed logs the click and then calls the activity. A proceeded click
 * stamps lastClickTime and clears suppression; the last target is recorded in every case.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchChargingPileActivity_$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The activity whose onViewClick receives the forwarded click.
     */
    final SearchChargingPileActivity_ activity;

    SearchChargingPileActivity_$1(SearchChargingPileActivity_ searchChargingPileActivity_) {
        activity = searchChargingPileActivity_;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SearchChargingPileActivity_.java", SearchChargingPileActivity_$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.SearchChargingPileActivity_$1", "android.view.View", "view", "", "void"), 97);
    }

    private static final void proceed(SearchChargingPileActivity_$1 searchChargingPileActivity_$1, View view, JoinPoint joinpoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint);
        searchChargingPileActivity_$1.activity.onViewClick(view);
    }

    private static final void aroundOnClick(SearchChargingPileActivity_$1 searchChargingPileActivity_$1, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        // The first join-point argument is the clicked View, so a second click on the same View
        // counts as a repeat.
        Object args[] = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        if (target != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceed(searchChargingPileActivity_$1, view, proceedingJoinPoint);
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable tb) {
                // Exceptions from the logging or the click handler are printed and dropped, so
                // time stamping is skipped but suppression is still cleared.
                tb.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        viewEventAspect.setLastClickTarget(target);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(SearchChargingPileActivity_$1.onClickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initStaticParts();
    }
}
