/*
 * Closes the insurer popup when its cancel text is tapped. onClick wraps the view in a join point
 * and passes it to aroundOnClick. That method runs onClickAndDismiss only when the view differs
 * from the last recorded click target, the aspect's suppressed flag is set, or isDebounced()
 * returns false. onClickAndDismiss logs the click and dismisses manager.corporationPopup.
 */
package com.bradeno.android.activity.exploration;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoInsuranceManager$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ON_CLICK_JOIN_POINT = null;

    final AutoInsuranceManager manager;

    static {
        ajc$preClinit();
    }

    AutoInsuranceManager$2(AutoInsuranceManager manager) {
        this.manager = manager;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AutoInsuranceManager.java", AutoInsuranceManager$2.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.AutoInsuranceManager$2", "android.view.View", "v", "", "void"), 275);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
        aroundOnClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAndDismiss(AutoInsuranceManager$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        // Logging sits inside the guarded call, so a tap skipped as a repeat is not logged.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // corporationPopup is assigned in showCorporationPopup before this listener is attached,
        // so a window is present by the time the cancel text can be tapped.
        listener.manager.corporationPopup.dismiss();
    }

    private static final void aroundOnClick(AutoInsuranceManager$2 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ViewTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            // The first argument is the cancel text view itself.
            target = args[0];
        }
        if ((target != ViewEventAspect.getLastClickTarget()) || (ViewEventAspect.isSuppressed()) || (!ViewEventAspect.isDebounced())) {
            try {
                onClickAndDismiss(listener, view, proceedingJoinPoint);
                // A throwing handler skips this timestamp; the Throwable is printed and swallowed,
                // and the suppressed flag below is still cleared.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }
}
