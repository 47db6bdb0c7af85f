/*
 * Click listener on the title of the driving length dialog. onClick builds a join point around the
 * click and routes it through the static repeat-click gate. A click that passes is logged and
 * closes the owner's inner dialog. The close happens only while the owning activity exists, is not
 * finishing and the dialog is showing, which is the same guard the dialog's back-key handler uses.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrivingLengthDialog$2 implements View.OnClickListener {
    DrivingLengthDialog$2(DrivingLengthDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ViewEventAspect.newInstance(), (ProceedingJoinPoint) point);
    }

    private static final void handleClick(DrivingLengthDialog$2 listener, View view, JoinPoint point) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(point);
        // The dismiss is skipped while the activity is finishing or the dialog is already hidden,
        // so a late click does not act on that window.
        if (listener.owner.activity != null && !listener.owner.activity.isFinishing() && listener.owner.dialog.isShowing()) {
            listener.owner.dialog.dismiss();
        }

    }

    private static final void aroundClick(DrivingLengthDialog$2 listener, View view, JoinPoint point, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // The handler runs only for a new target, a set suppressed flag, or a false isDebounced.
        // Any exception it throws is printed and goes no further.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(listener, view, proceedingPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Kept for the next click whatever the outcome above.
        ViewEventAspect.setLastClickTarget(target);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DrivingLengthDialog.java", DrivingLengthDialog$2.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "", "", "void"), 61);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    final DrivingLengthDialog owner;

    static {
        initJoinPoint();
    }
}
