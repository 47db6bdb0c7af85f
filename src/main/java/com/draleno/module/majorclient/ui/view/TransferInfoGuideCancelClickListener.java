/*
 * Builds an AspectJ join point for each click on the popup's close control and passes it to
 * aroundClick. aroundClick consults ViewEventAspect's static state (last click target, suppressed
 * flag, debounce test) before onClickBody logs the click and dismisses the popup. The static part
 * is built once, when the class loads.
 */
package com.draleno.module.majorclient.ui.view;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close-button handler for TransferInfoGuidePopupWindow; logs the click and dismisses the popup,
 * with a repeat-click check around it.
 */
class TransferInfoGuideCancelClickListener implements View.OnClickListener {
    final TransferInfoGuidePopupWindow popup;

    TransferInfoGuideCancelClickListener(TransferInfoGuidePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The join point is built from the static part set in the static initializer, with the
        // clicked view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);

    }

    private static final void onClickBody(TransferInfoGuideCancelClickListener viewClickListener, View view, JoinPoint joinPoint) throws Throwable {
        // Logging comes before dismiss, so a logging failure leaves the popup open.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        viewClickListener.popup.dismiss();
    }

    /**
     * Runs the body unless the same view was the last click target while debounced and not
     * suppressed; the target is recorded either way, so a second quick tap on the same view is
     * skipped.
     */
    private static final void aroundClick(TransferInfoGuideCancelClickListener viewClickListener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // With no arguments the target is null; onClick always supplies the view, so here it is
        // that view.
        Object lastClickTarget = args.length == 0 ? null : args[0];
        if (lastClickTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(viewClickListener, view, proceedingJoinPoint);
                // The click time is stored only when the body completes without throwing.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // Exceptions from logging or dismiss are printed and swallowed so the click never
                // crashes the UI.
                throwable.printStackTrace();
            }
            // Cleared after every click that got past the check, so setting the suppressed flag
            // lets through at most one click.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded on every click, run or skipped, so a burst of quick taps on the button keeps
        // matching the stored target.
        ViewEventAspect.setLastClickTarget(lastClickTarget);
    }
    /**
     * Set once in the static block before any click can build a join point.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        // The null initializer of pointcut comes first in text order and runs first, then this
        // block sets pointcut, so onClick never sees null; putting the field after this block
        // would reset it to null.
        initPointcut();
    }

    private static void initPointcut() {
        // The signature names TransferInfoGuidePopupWindow$1, so analytics report the click under
        // that name rather than this class.
        Factory joinPointFactory = new Factory("TransferInfoGuidePopupWindow.java", TransferInfoGuideCancelClickListener.class);
        pointcut = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.view.TransferInfoGuidePopupWindow$1", "android.view.View", "v", "", "void"), 56);
    }


}
