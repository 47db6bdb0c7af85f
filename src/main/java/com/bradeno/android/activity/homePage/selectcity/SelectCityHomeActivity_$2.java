/*
 * Handles clicks on the city selection area of the home selection screen, which onViewChanged
 * attaches it to. Each click is filtered by a debounce check, then logged, and then the activity's
 * openSearchCity runs. onClick creates a join point from the static descriptor and passes it to
 * onClickAround. onClickAround chooses whether onClickBody runs and maintains the shared
 * last-target, time and suppression state in ViewEventAspect.
 */
package com.bradeno.android.activity.homePage.selectcity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectCityHomeActivity_$2 implements View.OnClickListener {
    /**
     * Set once by the static initializer; onClick depends on it to build each join point, so it
     * must be ready before any click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SelectCityHomeActivity_ activity;

    static {
        initStaticParts();
    }

    SelectCityHomeActivity_$2(SelectCityHomeActivity_ activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SelectCityHomeActivity_.java", SelectCityHomeActivity_$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity_$2", "android.view.View", "view", "", "void"), 116);
    }

    private static final void onClickBody(SelectCityHomeActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.openSearchCity();
    }

    // Runs the click unless it repeats the last clicked target while debounced.
    private static final void onClickAround(SelectCityHomeActivity_$2 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickTarget;
        if (args.length == 0) {
            clickTarget = null;
        } else {
            clickTarget = args[0];
        }
        // Example: a second tap on the same area with debouncing active and no suppression is
        // dropped. Tapping another target, or having suppression set, always runs.
        if (clickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Only a body that completed without an exception refreshes the click time.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable error) {
                error.printStackTrace();
            }
            // Reset after each executed click, including failed ones, so a suppression flag
            // exempts at most one repeat.
            ViewEventAspect.setSuppressed(false);
        }
        // Updated even when the click was skipped, so later taps are compared with it.
        ViewEventAspect.setLastClickTarget(clickTarget);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The same object serves as both the join point and the proceeding join point.
        onClickAround(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
