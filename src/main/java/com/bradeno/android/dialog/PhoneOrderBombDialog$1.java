/*
 * Dials the shipper number stored at construction when its row in PhoneOrderBombDialog is tapped,
 * using the outer dialog's activity. onClick wraps each tap in a join point and hands it to
 * aroundClick. aroundClick checks shared static state in ViewEventAspect (last target, suppressed
 * flag, debounce check) before calling dial. dial logs the click and then calls PhoneDialer.
 */
package com.bradeno.android.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhoneOrderBombDialog$1 implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for every tap; onClick pairs it with this
     * listener and the tapped view.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final PhoneOrderBombDialog outer;
    final String phone;

    static {
        initJoinPoint();
    }

    PhoneOrderBombDialog$1(PhoneOrderBombDialog outer, String phone) {
        this.outer = outer;
        this.phone = phone;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PhoneOrderBombDialog.java", PhoneOrderBombDialog$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.PhoneOrderBombDialog$1", "android.view.View", "v", "", "void"), 49);
    }

    private static final void dial(PhoneOrderBombDialog$1 phoneOrderBombDialog1, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        PhoneDialer.callPhone(phoneOrderBombDialog1.outer.activity, phoneOrderBombDialog1.phone);
    }

    // Runs the click unless it repeats the previous target while debouncing is active.
    private static final void aroundClick(PhoneOrderBombDialog$1 phoneOrderBombDialog1, View v, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint2) {
        Log.e("ViewClick", "aroundViewClick");
        Object[] args = joinPoint2.getArgs();
        // The join point's only argument is the tapped view v; an empty argument array gives null.
        Object lastTarget = args.length == 0 ? null : args[0];
        if (lastTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                dial(phoneOrderBombDialog1, v, joinPoint2);
                // Set only when dial returns normally; a thrown error is printed and swallowed,
                // which leaves the previous click time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded even for a skipped tap, so the next tap is compared against this view.
        ViewEventAspect.setLastClickTarget(lastTarget);
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
