/*
 * Turns a tap on one reason option of the reject dialog into a report of that reason's fixed text
 * for the dialog's order. onClick creates an AspectJ join point around the tapped view and hands
 * it to aroundClick. aroundClick passes the tap to handleClick only if the view differs from the
 * last tapped one, or if ViewEventAspect's suppress flag or debounce check allows a repeat.
 * handleClick logs the tap, shows a loading box and calls the home page's statistics reporter.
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

class OrderInfoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart CLICK_POINTCUT = null;
    /**
     * Owning dialog; handleClick reads its homePage and orderId fields at tap time, so later
     * changes to them are picked up.
     */
    final RejectOrderDialog rejectOrderDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RejectOrderDialog.java", OrderInfoClickListener.class);
        CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.RejectOrderDialog$4", "android.view.View", "v", "", "void"), 96);
    }

    OrderInfoClickListener(RejectOrderDialog rejectOrderDialog) {
        this.rejectOrderDialog = rejectOrderDialog;
    }

    private static final void handleClick(OrderInfoClickListener orderInfoClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        LoadingBoxDialog.show(orderInfoClickListener.rejectOrderDialog.homePage);
        orderInfoClickListener.rejectOrderDialog.homePage.statisticsReporter.report(AppPreferences.getString("partyid", ""), orderInfoClickListener.rejectOrderDialog.orderId, "超重，超方，无法承运", AppPreferences.getString("app_stoken", ""));
    }

    // Filters repeated clicks on the same view before running the handler
    private static final void aroundClick(OrderInfoClickListener orderInfoClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = args.length != 0 ? args[0] : null;
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(orderInfoClickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Exceptions from logging, the loading box or the report are printed and
                // swallowed, so they do not propagate out of onClick.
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
