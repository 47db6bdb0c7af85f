/*
 * Closes the dialog shown by WeighingDialogs.showInWeighing when its btnKnow button is tapped.
 * onClick turns the tap into a join point, and aroundViewClick checks the click state shared in
 * ViewEventAspect before running handleClick. handleClick logs the tap and dismisses the dialog it
 * was given. The static join-point description is set once, when the class loads.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class WeighingDialogs$1 implements View.OnClickListener {
    /**
     * Declared before the static block with a null initializer. Java runs static initializers in
     * source order, so the block's assignment is the one that stays.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final Dialog dialog;
    static {
        initJoinPoints();
    }
    WeighingDialogs$1(Dialog dialog) {
        // The dialog may be null, and handleClick checks for that before dismissing.
        this.dialog = dialog;
    }
    // Describes this onClick for the click-tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("InWeighingDialog.java", WeighingDialogs$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.InWeighingDialog$1", "android.view.View", "v", "", "void"), 25);
    }
    private static final void handleClick(WeighingDialogs$1 listener,View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // With a null dialog the tap is still logged, and nothing else happens.
        if (listener.dialog != null) {
            listener.dialog.dismiss();
        }
    }
    // Runs the click unless the aspect treats it as a repeated click on the same target
    private static final void aroundViewClick(WeighingDialogs$1 listener,View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
        Log.e("ClickAspect", "aroundViewClick");
        Object target;
        if (pjp.getArgs().length == 0)
            target = null;
        else
            target = pjp.getArgs()[0];
        // Skips a repeat tap on the same view only while debounced and not suppressed. Otherwise
        // it runs the handler.
        if (target != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(listener,view, pjp);
                // Not reached if handleClick throws. The exception is printed and swallowed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clears suppression once a tap has run.
            ViewEventAspect.setSuppressed(false);
        }
        // Remembers this view for the next comparison whether or not the tap ran.
        ViewEventAspect.setLastClickTarget(target);
    }
    @Override
    public void onClick(View view) {
        // The view is the join point's argument and becomes the click target.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);

    }
}
