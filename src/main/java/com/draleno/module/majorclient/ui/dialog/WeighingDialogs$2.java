/*
 * Closes the dialog shown by WeighingDialogs.showUnloadingAddress when its btnKnow button is
 * tapped. onClick wraps the tap in a join point, and aroundViewClick runs handleClick only if the
 * click state shared in ViewEventAspect allows it. handleClick logs the tap and dismisses the
 * dialog given to the constructor. Because the click state is shared, a tap here is compared with
 * the last tap made on any gated view.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class WeighingDialogs$2 implements View.OnClickListener {
    /**
     * Set by the static block below. The block comes later in the source, so it runs after this
     * initializer and its value stays.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;


    static {
        initJoinPoints();
    }
    /**
     * May be null, and handleClick checks before dismissing.
     */
    final Dialog dialog;
    WeighingDialogs$2(Dialog dialog) {
        this.dialog = dialog;
    }
    // Describes this onClick for the click-tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("InWeighingDialog.java", WeighingDialogs$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.InWeighingDialog$2", "android.view.View", "v", "", "void"), 41);
    }
    private static final void handleClick(WeighingDialogs$2 listener,View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // A null dialog still leaves the tap logged.
        if (listener.dialog != null) {
            listener.dialog.dismiss();
        }
    }
    // Runs the click unless the aspect treats it as a repeated click on the same target
    private static final void aroundViewClick(WeighingDialogs$2 listener,View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
        Log.e("ClickAspect", "aroundViewClick");
        Object target;
        if (pjp.getArgs().length == 0)
            target = null;
        else
            target = pjp.getArgs()[0];
        // Taps on a new target always run. A repeat runs only when suppressed or not debounced.
        if (target != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(listener,view, pjp);
                // The shared time is updated only after a handler finishes without error.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Suppression applies to a single run and is cleared here.
            ViewEventAspect.setSuppressed(false);
        }
        // Saved after every tap as the target for the next comparison.
        ViewEventAspect.setLastClickTarget(target);
    }
    @Override
    public void onClick(View view) {
        // Uses the tapped view as the join point's argument.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);

    }
}
