/*
 * Click listener for the album button in the photo popup. A click is wrapped in an AspectJ join
 * point and checked against the static debounce state in ViewEventAspect, which all guarded
 * listeners share. If the click passes, it is logged and the owning activity's openAlbum runs.
 * Because the last target is shared, a click on any other guarded view resets the repeat check for
 * this one.
 */
package com.bradeno.android.activity.exploration.carsticker;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DetailNormalActivity$4 implements View.OnClickListener {

    /**
     * Built once at class load and reused for every click's join point.
     */
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    static {
        Factory factory = new Factory("DetailNormalActivity.java", DetailNormalActivity$4.class);

        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.carsticker.DetailNormalActivity$3",
                "android.view.View", "v", "", "void"), 268);
    }

    /**
     * Logs the click through the aspect, then calls openAlbum on the held activity. Throwables go
     * to the caller.
     */
    private static final void handleViewClick(DetailNormalActivity$4 detailNormalActivity$4, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        detailNormalActivity$4.activity.openAlbum();
    }

    /**
     * Dropped only when the view equals the last recorded target, suppression is off and
     * isDebounced() is true. Otherwise the handler runs; a throwable from it is printed and
     * swallowed, which leaves lastClickTime unchanged. The target is stored whether or not the
     * click ran.
     */
    private static final void aroundClickAdvice(DetailNormalActivity$4 detailNormalActivity$4, View v, JoinPoint joinPoint, ViewEventAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = joinPoint2.getArgs();
        // An empty argument array gives a null target. That matches the last target only if the
        // last one was also null.
        Object target = args.length == 0 ? null : args[0];
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleViewClick(detailNormalActivity$4, v, joinPoint2);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    /**
     * Activity whose openAlbum this listener drives. It is set once in the constructor.
     */
    final DetailNormalActivity activity;

    DetailNormalActivity$4(DetailNormalActivity detailNormalActivity) {
        this.activity = detailNormalActivity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        aroundClickAdvice(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
