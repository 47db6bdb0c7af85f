/*
 * Closes the insurer popup when the mask around it is tapped. onClick turns the tap into a join
 * point and calls aroundOnClick, which lets onClickAndDismiss run only if the view differs from
 * the last recorded click target, the suppressed flag is set, or isDebounced() returns false. The
 * handler logs the click and dismisses manager.corporationPopup. The static join-point description
 * is built when the class loads.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoInsuranceManager$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;

    final AutoInsuranceManager manager;

    static {
        ajc$preClinit();
    }

    AutoInsuranceManager$3(AutoInsuranceManager manager) {
        this.manager = manager;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoInsuranceManager.java", AutoInsuranceManager$3.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.AutoInsuranceManager$3", "android.view.View", "v", "", "void"), 282);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
        aroundOnClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAndDismiss(AutoInsuranceManager$3 listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Dismisses the window held in the field at tap time, which is the one this listener was
        // attached to unless showCorporationPopup has run again.
        listener.manager.corporationPopup.dismiss();
    }

    private static final void aroundOnClick(AutoInsuranceManager$3 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ViewTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            // The first argument is the mask view, so taps on the mask and on the cancel text
            // count as different targets.
            target = args[0];
        }
        if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
            try {
                onClickAndDismiss(listener, view, proceedingJoinPoint);
                // The timestamp is refreshed only after a normal return; a thrown Throwable is
                // printed and swallowed, and the suppressed flag is still cleared.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even for a skipped tap.
        ViewEventAspect.setLastClickTarget(target);
    }
}
