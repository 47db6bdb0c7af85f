/*
 * Closes the bottom sheet when the cancel row of PhoneOrderBombDialog is tapped, by dismissing the
 * outer dialog's inner BaseDialog. Its click path matches the two phone listeners. onClick builds
 * a join point, and aroundClick consults ViewEventAspect's shared last-target, suppressed and
 * debounce state. dismissDialog then logs the click before dismissing.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhoneOrderBombDialog$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final PhoneOrderBombDialog outer;

    static {
        initJoinPoint();
    }

    PhoneOrderBombDialog$3(PhoneOrderBombDialog outer) {
        this.outer = outer;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PhoneOrderBombDialog.java", PhoneOrderBombDialog$3.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.PhoneOrderBombDialog$3", "android.view.View", "v", "", "void"), 61);
    }

    private static final void dismissDialog(PhoneOrderBombDialog$3 phoneOrderBombDialog3, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Dismisses the inner dialog, the one PhoneOrderBombDialog.show displays, not the outer
        // object itself.
        phoneOrderBombDialog3.outer.dialog.dismiss();
    }

    // Runs the click unless it repeats the previous target while debouncing is active.
    private static final void aroundClick(PhoneOrderBombDialog$3 phoneOrderBombDialog3, View v, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint2) {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = joinPoint2.getArgs();
        // lastTarget is the tapped cancel view taken from the join point arguments, or null if
        // there are none.
        Object lastTarget = args.length == 0 ? null : args[0];
        if (lastTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                dismissDialog(phoneOrderBombDialog3, v, joinPoint2);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored whether or not the dismissal ran, so a quick second tap on cancel is compared
        // against this one.
        ViewEventAspect.setLastClickTarget(lastTarget);
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
