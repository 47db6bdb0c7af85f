/*
 * Dials the loader number given at construction when that row of PhoneOrderBombDialog is tapped,
 * through PhoneDialer with the outer dialog's activity. Each tap becomes a join point that
 * aroundClick checks against ViewEventAspect's shared static state before running dial. dial logs
 * the click first and then places the call. The shipper row's listener reads and writes the same
 * static state, so taps on either row update the last target the other compares against.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhoneOrderBombDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final PhoneOrderBombDialog outer;
    final String phone;

    static {
        initJoinPoint();
    }

    PhoneOrderBombDialog$2(PhoneOrderBombDialog outer, String phone) {
        this.outer = outer;
        this.phone = phone;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PhoneOrderBombDialog.java", PhoneOrderBombDialog$2.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.PhoneOrderBombDialog$2", "android.view.View", "v", "", "void"), 55);
    }

    private static final void dial(PhoneOrderBombDialog$2 phoneOrderBombDialog2, View v, JoinPoint joinPoint) throws Throwable {
        // Logging comes before the call, so the click is logged even when callPhone throws.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        PhoneDialer.callPhone(phoneOrderBombDialog2.outer.activity, phoneOrderBombDialog2.phone);
    }

    // Runs the click unless it repeats the previous target while debouncing is active.
    private static final void aroundClick(PhoneOrderBombDialog$2 phoneOrderBombDialog2, View v, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint2) {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = joinPoint2.getArgs();
        Object lastTarget = args.length == 0 ? null : args[0];
        // A repeat tap on the same view runs only if the suppressed flag is set or isDebounced
        // reports false; a tap on a different view always runs.
        if (lastTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                dial(phoneOrderBombDialog2, v, joinPoint2);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared after every attempt that passed the check, whether dial succeeded or threw.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(lastTarget);
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
