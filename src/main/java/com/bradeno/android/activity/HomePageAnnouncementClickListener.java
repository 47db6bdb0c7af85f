/*
 * Handles a click in the home-page announcement dialog through click-tracking advice. onClick
 * builds an AspectJ join point from the static part prepared at class load and passes it to
 * aroundViewClick, which uses ViewEventAspect's shared state to drop a quick repeat click on the
 * same view. Otherwise handleAnnouncementClick logs the click, blanks the stored announcement and
 * dismisses the dialog.
 */
package com.bradeno.android.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the announcement dialog; it clears the stored announcement so it is not shown
 * again.
 */
final class HomePageAnnouncementClickListener implements View.OnClickListener {

    /**
     * The dialog this listener closes; set once in the constructor.
     */
    final Dialog dialog;

    HomePageAnnouncementClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The view becomes the single join point argument that aroundViewClick uses as the click
        // target.
        JoinPoint joinPoint = Factory.makeJP(ANNOUNCEMENT_CLICK_POINTCUT, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body unless the same view was just clicked again
    private static final void aroundViewClick(HomePageAnnouncementClickListener announcementClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged on every click, including repeats that are then dropped.
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The target is the clicked view, the join point's only argument; with no arguments it
        // would be null.
        Object target = (args.length == 0) ? null : args[0];
        // A repeat click on the same view is ignored while not suppressed and isDebounced is true;
        // only the target is re-stored.
        if (target == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced()) {
            ViewEventAspect.setLastClickTarget(target);
        } else {
            try {
                handleAnnouncementClick(announcementClickListener, view, proceedingJoinPoint);
                // The timestamp is updated only after the handler finishes without an exception.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Exceptions from the handler are printed and swallowed, so a throwing handler
                // neither crashes the app nor updates lastClickTime.
                throwable.printStackTrace();
            }
            // Runs after the try block even on failure, clearing suppression and recording this
            // target.
            ViewEventAspect.setSuppressed(false);
            ViewEventAspect.setLastClickTarget(target);
        }
    }

    static {
        // Runs once at class load, so the static part exists before any onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomePage.java", HomePageAnnouncementClickListener.class);
        ANNOUNCEMENT_CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.HomePage$4", "android.view.View", "v", "", "void"), 836);
    }

    /**
     * This declaration follows the static block and has no initializer; adding = null would run
     * after initJoinPoints and erase the static part.
     */
    private static JoinPoint.StaticPart ANNOUNCEMENT_CLICK_POINTCUT;

    private static final void handleAnnouncementClick(HomePageAnnouncementClickListener announcementClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Stores an empty string, not a removal, under the "announcement" key.
        AppPreferences.putString("announcement", "");
        // Dismissed after the preference is written, so the blank announcement is saved even if
        // dismiss throws.
        announcementClickListener.dialog.dismiss();
    }

}
