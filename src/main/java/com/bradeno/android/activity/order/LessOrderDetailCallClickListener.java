/*
 * Handles the call button of a phone dialog: each click is wrapped in a join point, filtered by
 * the click state shared through ViewEventAspect, then logged, dialed and the dialog closed.
 * onClick builds the join point from the static part prepared once in the static block,
 * aroundClick decides whether the click proceeds and updates the shared last target and timestamp,
 * and performClick does the work. The debounce state is static in ViewEventAspect, so every other
 * listener that uses it shares it.
 */
package com.bradeno.android.activity.order;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;

import org.aspectj.lang.JoinPoint;

/**
 * Click listener for the phone dialog in the less-than-truckload detail screen; it holds the
 * activity, number and dialog so the click can dial and then close the dialog.
 */
class LessOrderDetailCallClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer before any onClick; every click builds its dynamic join
     * point around it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LessOrderDetailActivity activity;
    final String phone;
    final Dialog dialog;
    static {
        initJoinPoints();
    }

    LessOrderDetailCallClickListener(final LessOrderDetailActivity activity, final String phone, final Dialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    // Builds the static join point describing onClick
    private static void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LessOrderDetailActivity.java", LessOrderDetailCallClickListener.class);
        // Describes an execution of onClick(View) on the named declaring type; logViewClick
        // receives it through the join point built per click.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.LessOrderDetailActivity$3", "android.view.View", "v", "", "void"), 419);
    }

    private static final void performClick(final LessOrderDetailCallClickListener listener, final View view, final JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The event is logged before dialing, so it is recorded even if dialing throws.
        LogManager.logEvent("OPE", "TEL", 2, "零担详情拨打电话");
        // The third argument is the tip shown when the number is missing; the dialog is dismissed
        // after dialing, whether or not a number was present.
        PhoneDialer.callPhoneWithTip(listener.activity, listener.phone, "\u8be5\u8d27\u4e3b\u6ca1\u6709\u7559\u4e0b\u7535\u8bdd\u53f7\u7801");
        listener.dialog.dismiss();
    }

    // Around advice for onClick: a repeated click on the same target may be skipped by the aspect
    private static final void aroundClick(final LessOrderDetailCallClickListener listener, final View view, final JoinPoint joinPoint, final ViewEventAspect viewEventAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        // Only the first argument, the clicked View, is used as the target; with no arguments the
        // target is null.
        final Object[] args = proceedingJoinPoint.getArgs();
        final Object o = (args.length == 0) ? null : args[0];
        // The body runs when the target differs from the last one, when suppression is set, or
        // when the aspect reports no debounce; otherwise a repeat click on the same view is
        // dropped.
        if (o != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Example: two taps on the call button while isDebounced() is true; the first runs and
            // stores the view, the second sees the same target and is dropped, while a tap on
            // another view in between would let it through.
            try {
                performClick(listener, view, proceedingJoinPoint);
                // The click time is stamped only after the body finishes without throwing, so a
                // failed click does not start the debounce window.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable t) {
                // Exceptions are printed and swallowed, so a failing click never reaches the
                // view's click dispatch.
                t.printStackTrace();
            }
            // Suppression is a one-shot bypass: it is cleared after any click that ran, whether it
            // succeeded or not.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even when the click was skipped, so the next comparison is always
        // against the latest click.
        ViewEventAspect.setLastClickTarget(o);
    }

    @Override
    public void onClick(final View view) {
        // The listener is both this and target, and the view is the single argument that
        // aroundClick reads back as the click target.
        final JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
        // The same join point is passed as plain and proceeding join point; aroundClick reads
        // arguments from the proceeding form and hands it to performClick.
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
