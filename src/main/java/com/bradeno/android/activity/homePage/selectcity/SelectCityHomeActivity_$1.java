/*
 * Handles clicks on the back view of the city selection screen, which onViewChanged attaches it
 * to. Each click passes a debounce check before it is logged and the activity's onBackClicked
 * runs. onClick builds a join point from the static descriptor and hands it to onClickAround.
 * onClickAround decides whether to run onClickBody and updates the click state kept statically in
 * ViewEventAspect.
 */
package com.bradeno.android.activity.homePage.selectcity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectCityHomeActivity_$1 implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused by every onClick to create its join point,
     * so it must be set before the first click arrives.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SelectCityHomeActivity_ activity;

    static {
        initStaticParts();
    }

    SelectCityHomeActivity_$1(SelectCityHomeActivity_ activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SelectCityHomeActivity_.java", SelectCityHomeActivity_$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity_$1", "android.view.View", "view", "", "void"), 106);
    }

    private static final void onClickBody(SelectCityHomeActivity_$1 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onBackClicked();
    }

    // Runs the click unless it repeats the last clicked target while debounced.
    private static final void onClickAround(SelectCityHomeActivity_$1 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickTarget;
        if (args.length == 0) {
            clickTarget = null;
        } else {
            clickTarget = args[0];
        }
        // Example: with debouncing on and no suppression, tapping the same view twice skips the
        // second tap. A different view, or a set suppression flag, lets the click run.
        if (clickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // The time stamp is updated only when the body finished without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable error) {
                error.printStackTrace();
            }
            // Cleared after every run, even a failed one, so a set suppression flag lets through
            // at most one repeated click.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded for skipped clicks too, so the next click is compared against this target.
        ViewEventAspect.setLastClickTarget(clickTarget);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The one join point is passed both as the plain join point and as the proceeding join
        // point.
        onClickAround(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
