/*
 * Reports one fixed rejection reason for the current order when its option in the reject dialog is
 * tapped. onClick builds an AspectJ join point holding the tapped view. aroundClick checks click
 * state shared through static members of ViewEventAspect and, if the tap passes, calls
 * handleClick. handleClick logs the click, shows a loading box on the home page and sends the
 * party id, order id, reason text and stored token to the home page's statistics reporter.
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

class CargoSourceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart CLICK_POINTCUT = null;
    final RejectOrderDialog rejectOrderDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RejectOrderDialog.java", CargoSourceClickListener.class);
        CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.RejectOrderDialog$1", "android.view.View", "v", "", "void"), 75);
    }

    CargoSourceClickListener(RejectOrderDialog rejectOrderDialog) {
        this.rejectOrderDialog = rejectOrderDialog;
    }

    private static final void handleClick(CargoSourceClickListener cargoSourceClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        LoadingBoxDialog.show(cargoSourceClickListener.rejectOrderDialog.homePage);
        // Both preference lookups are given an empty string as their second argument.
        cargoSourceClickListener.rejectOrderDialog.homePage.statisticsReporter.report(AppPreferences.getString("partyid", ""), cargoSourceClickListener.rejectOrderDialog.orderId, "加钱可以考虑", AppPreferences.getString("app_stoken", ""));
    }

    // Filters repeated clicks on the same view before running the handler
    private static final void aroundClick(CargoSourceClickListener cargoSourceClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // makeJP was given the view as its only argument, so target is the tapped view; the length
        // check covers an empty argument array.
        Object target = args.length != 0 ? args[0] : null;
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(cargoSourceClickListener, view, proceedingJoinPoint);
                // The time is stored only after handleClick returns normally. If it throws, the
                // stack trace is printed and the time stays unchanged, but the tap is still
                // recorded as the last target below.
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
