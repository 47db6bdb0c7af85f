/*
 * Attaches to one reason option of the reject dialog and, on a tap, reports that option's fixed
 * reason text for the current order. onClick packs the view into an AspectJ join point.
 * aroundClick filters the tap against ViewEventAspect's shared last target, suppress flag and
 * debounce check. If it passes, handleClick logs the click, opens a loading box on the home page
 * and hands the party id, order id, reason and token to the statistics reporter.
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

class FeeClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer through initJoinPoints and read on every tap; all instances of
     * this listener share this one object.
     */
    private static JoinPoint.StaticPart CLICK_POINTCUT = null;
    final RejectOrderDialog rejectOrderDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RejectOrderDialog.java", FeeClickListener.class);
        CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.RejectOrderDialog$2", "android.view.View", "v", "", "void"), 82);
    }

    FeeClickListener(RejectOrderDialog rejectOrderDialog) {
        this.rejectOrderDialog = rejectOrderDialog;
    }

    private static final void handleClick(FeeClickListener feeClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        LoadingBoxDialog.show(feeClickListener.rejectOrderDialog.homePage);
        feeClickListener.rejectOrderDialog.homePage.statisticsReporter.report(AppPreferences.getString("partyid", ""), feeClickListener.rejectOrderDialog.orderId, "道路拥堵，等待时间长", AppPreferences.getString("app_stoken", ""));
    }

    // Filters repeated clicks on the same view before running the handler
    private static final void aroundClick(FeeClickListener feeClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length != 0 ? args[0] : null;
        // Example: a tap on this view right after a tap on another option passes because the
        // targets differ. An immediate second tap on this view passes only if the suppress flag is
        // set or isDebounced() is false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(feeClickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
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
