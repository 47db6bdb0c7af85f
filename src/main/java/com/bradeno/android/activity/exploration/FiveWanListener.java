/*
 * Handles one option in an AutoInsuranceManager money popup by writing the fixed amount into
 * amountText and closing moneyPopup, with a repeat-click filter in front. onClick builds a join
 * point from the static joinPoint part and the view. onClick_aroundBody1$advice checks the static
 * ViewEventAspect state (last target, suppression flag, debounce check, lastClickTime) before
 * onClick_aroundBody0 changes the UI. The filter state is shared with every listener that uses
 * ViewEventAspect.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that sets the amount text to the 50万 option and closes the money popup.
 */
class FiveWanListener implements View.OnClickListener {
    /**
     * The static block below assigns this after the null initializer, because static initializers
     * run in source order. Keep the declaration above the block.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The manager owns amountText and moneyPopup, which the click body updates.
     */
    final AutoInsuranceManager manager;

    static {
        initJoinPoints();
    }

    FiveWanListener(AutoInsuranceManager manager) {
        this.manager = manager;
    }

    private static void initJoinPoints() {
        Factory baseFactory = new Factory("AutoInsuranceManager.java", FiveWanListener.class);
        // Built once per class load; onClick reuses this static part and only creates the per-call
        // join point.
        joinPoint = baseFactory.makeSJP("method-execution", baseFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.AutoInsuranceManager$6", "android.view.View", "v", "", "void"), 316);
    }

    private static final void onClick_aroundBody0(FiveWanListener listener, View view, JoinPoint joinPoint2) throws Throwable {
        // Logging runs before the UI changes, so the click is logged even if setText or dismiss
        // throws.
        ViewEventAspect.newInstance().logViewClick(joinPoint2);
        // The text is set before dismissing, so the chosen amount shows as the popup closes.
        listener.manager.amountText.setText("50万");
        listener.manager.moneyPopup.dismiss();
    }

    // Runs the click body unless the same target was clicked again while still debounced
    private static final void onClick_aroundBody1$advice(FiveWanListener listener, View view, JoinPoint joinPoint2, ViewEventAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // An empty argument list yields a null target. onClick always passes the view, so in
        // practice the target is the view.
        Object target = args.length == 0 ? null : args[0];
        // The body runs when the target differs from the last one, when suppression is set, or
        // when debounce is off; a repeat click on the same view while debounced is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Example: the previous click hit this option, suppression is off and isDebounced
            // reports true, so the tap is dropped and the text is not set again. A tap on another
            // option passes the first test and runs.
            try {
                onClick_aroundBody0(listener, view, proceedingJoinPoint);
                // Only stamped after a body that returned normally; a throwing click leaves the
                // previous time.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Cleared only when the body ran, so a suppression request set earlier covers one
            // passing click.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even when the click was dropped, so the next click is compared against this
        // target.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint currentJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        // The view is the only join point argument, and the advice reads it back as the target.
        onClick_aroundBody1$advice(this, view, currentJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) currentJoinPoint);
    }
}
