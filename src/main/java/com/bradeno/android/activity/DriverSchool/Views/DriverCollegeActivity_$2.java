/*
 * Sends clicks on the cargo story layout to the activity's onViewClick, through the same
 * repeat-click filter as this activity's other listeners. The filter's state is static in
 * ViewEventAspect: last click target, suppressed flag and last click time. Because every listener
 * here reads and writes that state, a click on another view resets the repeat check.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DriverCollegeActivity_$2 implements android.view.View.OnClickListener {
    /**
     * Static join point description, created once when the class loads; onClick pairs it with this
     * instance and the view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final DriverCollegeActivity_ activity;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DriverCollegeActivity_.java", DriverCollegeActivity_$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.DriverSchool.Views.DriverCollegeActivity_$2",
                        "android.view.View", "view", "", "void"), 116);
    }

    /**
     * Constructs a click listener for the DriverCollegeActivity_.
     *
     */
    DriverCollegeActivity_$2(DriverCollegeActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Logs the click, then calls onViewClick; runs only after the filter lets the click through.
     */
    private static final void proceedOnClick(DriverCollegeActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onViewClick(view);
    }

    private static final void aroundViewClick(DriverCollegeActivity_$2 listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // With the single view argument, args[0] is the view; only an empty argument array would
        // give a null target.
        Object target = args.length == 0 ? null : args[0];
        // Proceed unless this is a repeated click on the last target that the aspect filters out
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                proceedOnClick(listener, view, proceedingJoinPoint);
                // Only stamped after onViewClick returns normally.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }

        // Stored even for dropped clicks, so repeated taps keep matching this view until a view
        // with another listener is clicked.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
