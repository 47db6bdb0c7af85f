/*
 * Handles the exit choice of a HomePage dialog behind click-tracking advice. onClick wraps the
 * view in an AspectJ join point built from a static part created at class load and hands it to
 * aroundViewClick. That method uses ViewEventAspect's shared state to skip a quick repeat on the
 * same view. Otherwise handleExitClick logs the click, dismisses the dialog and sends the app's
 * task to the background.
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
 * Click listener for the exit choice of a HomePage dialog, wrapped in click-tracking advice.
 */
class HomePageExitClickListener implements View.OnClickListener {
    final Dialog dialog;
    /**
     * The activity whose task is moved to the back on exit.
     */
    final HomePage homePage;

    HomePageExitClickListener(HomePage homePage, Dialog dialog) {
        this.homePage = homePage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The join point carries the view as its only argument, and aroundViewClick reads it back
        // as the click target.
        JoinPoint joinPoint = Factory.makeJP(EXIT_CLICK_POINTCUT, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body unless the same view was just clicked again
    private static final void aroundViewClick(HomePageExitClickListener exitClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // This log line is written for every click, even one that is then skipped.
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The clicked view is the join point's only argument; an empty argument array would give a
        // null target.
        Object target = (args.length == 0) ? null : args[0];
        // A repeat click on the same target is skipped only when suppression is off and
        // isDebounced holds; it just refreshes the stored target.
        if (target == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced()) {
            ViewEventAspect.setLastClickTarget(target);
        } else {
            try {
                handleExitClick(exitClickListener, view, proceedingJoinPoint);
                // The click time is recorded only after the body returns without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // A throwable from the handler is printed and not rethrown, and lastClickTime
                // keeps its earlier value.
                throwable.printStackTrace();
            }
            // Suppression is reset and the target stored even when the body threw, so the next
            // click is judged against this one.
            ViewEventAspect.setSuppressed(false);
            ViewEventAspect.setLastClickTarget(target);
        }
    }

    static {
        // The static part is built once when the class loads, before any click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomePage.java", HomePageExitClickListener.class);
        EXIT_CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.HomePage$2", "android.view.View", "v", "", "void"), 728);
    }

    /**
     * Declared after the static block without an initializer; giving it = null would overwrite, at
     * class load, the value initJoinPoints just set.
     */
    private static JoinPoint.StaticPart EXIT_CLICK_POINTCUT;

    private static final void handleExitClick(HomePageExitClickListener exitClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The dialog is closed before the task moves back.
        exitClickListener.dialog.dismiss();
        HomePage.LOG.info("司机点击退出到后台");
        // Passing true moves the whole task to the back, not only this activity, so the app stays
        // alive behind other apps.
        exitClickListener.homePage.moveTaskToBack(true);
    }

}
