/*
 * Click listener that the activity subclass attaches to clearButton; it forwards clicks to
 * onViewClick, where imgClear empties the search field. onClick packs the View into a join point
 * built from the class-load static part, and aroundOnClick compares that View with
 * ViewEventAspect's last click target. A click on a new target, or one made while clicks are
 * suppressed or isDebounced is false, goes through proceed, which logs the click and then calls
 * the activity. The aspect then records lastClickTime and clears suppression. The target is
 * remembered whether or not the click went through.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchChargingPileActivity_$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Activity that receives clearButton clicks through onViewClick.
     */
    final SearchChargingPileActivity_ activity;

    SearchChargingPileActivity_$2(SearchChargingPileActivity_ searchChargingPileActivity_) {
        activity = searchChargingPileActivity_;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SearchChargingPileActivity_.java", SearchChargingPileActivity_$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.huiLianChargingPile.SearchChargingPileActivity_$2", "android.view.View", "view", "", "void"), 107);
    }

    private static final void proceed(SearchChargingPileActivity_$2 searchChargingPileActivity_$2, View view, JoinPoint joinpoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinpoint);
        searchChargingPileActivity_$2.activity.onViewClick(view);
    }

    private static final void aroundOnClick(SearchChargingPileActivity_$2 searchChargingPileActivity_$2, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object target = null;
        // Target is the View argument, or null when the join point carries no arguments.
        Object args[] = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        if (target != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceed(searchChargingPileActivity_$2, view, proceedingJoinPoint);
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable tb) {
                // A throw from logging or from onViewClick is printed and swallowed, so
                // lastClickTime is not updated for that click.
                tb.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        viewEventAspect.setLastClickTarget(target);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(SearchChargingPileActivity_$2.onClickStaticPart, this, this, view);
        aroundOnClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initStaticParts();
    }
}
