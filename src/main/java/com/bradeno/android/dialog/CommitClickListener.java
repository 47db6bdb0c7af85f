/*
 * Sends the free text typed in the dialog's description field as the rejection reason for the
 * current order when the commit view is tapped. onClick wraps the view in an AspectJ join point
 * and passes it to aroundClick. aroundClick consults the last target and suppress flag kept
 * statically in ViewEventAspect. If the tap passes, handleClick logs the click, shows a loading
 * box on the home page and calls the statistics reporter.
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

class CommitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart CLICK_POINTCUT = null;
    final RejectOrderDialog rejectOrderDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RejectOrderDialog.java", CommitClickListener.class);
        CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.RejectOrderDialog$7", "android.view.View", "v", "", "void"), 121);
    }

    CommitClickListener(RejectOrderDialog rejectOrderDialog) {
        this.rejectOrderDialog = rejectOrderDialog;
    }

    private static final void handleClick(CommitClickListener commitClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        LoadingBoxDialog.show(commitClickListener.rejectOrderDialog.homePage);
        // The text is read at the moment of the tap, so an empty field sends an empty reason
        // string; nothing here checks its length.
        commitClickListener.rejectOrderDialog.homePage.statisticsReporter.report(AppPreferences.getString("partyid", ""), commitClickListener.rejectOrderDialog.orderId, commitClickListener.rejectOrderDialog.descEdit.getText().toString(), AppPreferences.getString("app_stoken", ""));
    }

    // Filters repeated clicks on the same view before running the handler
    private static final void aroundClick(CommitClickListener commitClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length != 0 ? args[0] : null;
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(commitClickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The suppress flag is cleared after every handled tap, whether or not the handler
            // threw, so a set flag forces at most one handled tap.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is stored even when the tap was dropped, so repeated taps on this view keep
        // matching the last target.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_POINTCUT, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
