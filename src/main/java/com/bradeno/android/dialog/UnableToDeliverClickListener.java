/*
 * Sends one fixed rejection reason for the dialog's order to the home page's statistics reporter
 * when its option is tapped, after showing a loading box. onClick wraps the tap in an AspectJ join
 * point whose only argument is the view. aroundClick compares that view with the last target
 * stored in ViewEventAspect and checks its suppress flag and debounce state. handleClick then does
 * the logging, the loading box and the report.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnableToDeliverClickListener implements View.OnClickListener {
    /**
     * Filled once in the static block before any instance exists, so makeJP never receives null
     * here.
     */
    private static JoinPoint.StaticPart CLICK_POINTCUT = null;
    final RejectOrderDialog rejectOrderDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RejectOrderDialog.java", UnableToDeliverClickListener.class);
        CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.RejectOrderDialog$5", "android.view.View", "v", "", "void"), 103);
    }

    UnableToDeliverClickListener(RejectOrderDialog rejectOrderDialog) {
        this.rejectOrderDialog = rejectOrderDialog;
    }

    private static final void handleClick(UnableToDeliverClickListener unableToDeliverClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        LoadingBoxDialog.show(unableToDeliverClickListener.rejectOrderDialog.homePage);
        // The party id and token are read from preferences on every tap, so a value stored after
        // the dialog opened is used.
        unableToDeliverClickListener.rejectOrderDialog.homePage.statisticsReporter.report(AppPreferences.getString("partyid", ""), unableToDeliverClickListener.rejectOrderDialog.orderId, "有限行，有禁区", AppPreferences.getString("app_stoken", ""));
    }

    // Filters repeated clicks on the same view before running the handler
    private static final void aroundClick(UnableToDeliverClickListener unableToDeliverClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length != 0 ? args[0] : null;
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(unableToDeliverClickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reset only on the handled path; a dropped tap leaves the suppress flag as it was.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
