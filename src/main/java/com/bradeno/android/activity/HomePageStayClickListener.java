/*
 * Handles the stay choice of a HomePage dialog by logging the click and dismissing the dialog,
 * with a repeat-click filter in front. onClick builds a join point from the static
 * STAY_CLICK_POINTCUT and the clicked view. aroundViewClick then reads the static click state in
 * ViewEventAspect (last target, suppression flag, debounce check, lastClickTime) to decide whether
 * handleStayClick runs. Class initialization fills STAY_CLICK_POINTCUT before any instance can
 * receive a click.
 */
package com.bradeno.android.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the stay choice of a HomePage dialog; it only logs and closes the dialog.
 */
class HomePageStayClickListener implements View.OnClickListener {
    final Dialog dialog;
    final HomePage homePage;

    HomePageStayClickListener(HomePage homePage, Dialog dialog) {
        this.homePage = homePage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The view is passed as the join point argument so the debounce check compares clicks on
        // the same view.
        JoinPoint joinPoint = Factory.makeJP(STAY_CLICK_POINTCUT, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body unless the same view was just clicked again
    private static final void aroundViewClick(HomePageStayClickListener stayClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // An empty argument list gives a null target, so two argument-less clicks in a row compare
        // as the same target.
        Object target = (args.length == 0) ? null : args[0];
        // A same-target click is dropped only when suppression is off and isDebounced reports
        // true; the target is still refreshed.
        if (target == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced()) {
            ViewEventAspect.setLastClickTarget(target);
        } else {
            // Example: the last target is button A. Another click on A, with suppression off and
            // isDebounced true, takes the first branch and only re-records A. A click on button B,
            // or on A once isDebounced is false, reaches this try.
            try {
                handleStayClick(stayClickListener, view, proceedingJoinPoint);
                // lastClickTime is set only when the handler returned normally, not when it threw.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // These resets run whether or not the handler threw, so one failure does not block
            // later clicks.
            ViewEventAspect.setSuppressed(false);
            ViewEventAspect.setLastClickTarget(target);
        }
    }

    static {
        // This runs while the class is initialized, before any instance exists, so onClick never
        // sees an unset static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The signature names HomePage$3 as the declaring type of onClick(View v) returning void.
        // It is built once and reused by every onClick.
        Factory factory = new Factory("HomePage.java", HomePageStayClickListener.class);
        STAY_CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.HomePage$3", "android.view.View", "v", "", "void"), 736);
    }

    /**
     * This field has no initializer and is declared after the static block, so the value set by
     * initJoinPoints stays. Static initializers run in source order, so an explicit initializer
     * added here would run afterwards and overwrite it.
     */
    private static JoinPoint.StaticPart STAY_CLICK_POINTCUT;

    private static final void handleStayClick(HomePageStayClickListener stayClickListener, View view, JoinPoint joinPoint) throws Throwable {
        // Logging goes through ViewEventAspect.newInstance() rather than the aspect passed to
        // aroundViewClick. The filter state is static in either case.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        HomePage.LOG.info("司机点击留在示例货运");
        // The click is logged before dismissing; nothing else on the page changes.
        stayClickListener.dialog.dismiss();
    }

}
