/*
 * Handles the wrong-phone-time row. onClick builds an AspectJ join point from the clicked view and
 * passes it to interceptClick, which applies the repeat-click rule through ViewEventAspect's
 * shared static state. An allowed click reaches openSettings, which logs it and starts the general
 * settings screen for a result from the adapter's activity.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhoneTimeClickListener implements View.OnClickListener {

    final DriverStateAbnormalAdapter adapter;

    PhoneTimeClickListener(DriverStateAbnormalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(executionPoint, this, this, v);
        // Factory.makeJP's join point also implements ProceedingJoinPoint, so this cast holds; its
        // only argument is v.
        interceptClick(this, v, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    /**
     * Runs the click unless it repeats the last clicked view while the aspect blocks repeats.
     */
    private static final void interceptClick(PhoneTimeClickListener target, View v, JoinPoint j,
                                             ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObj;
        if (args.length == 0) {
            targetObj = null;
        } else {
            targetObj = args[0];
        }
        // Any one of these conditions lets the click through: a new target, active suppression, or
        // debounce turned off.
        if (targetObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                openSettings(target, v, proceedingJoinPoint);
                // Stamped only after a normal return; an exception leaves the old time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Set for every click, run or not, so repeated taps on one view keep being compared
        // against that view.
        ViewEventAspect.setLastClickTarget(targetObj);
    }

    private static final void openSettings(PhoneTimeClickListener target, View v, JoinPoint j) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(j);

        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Request code 1 reaches the activity when the settings screen returns.
        target.adapter.activity.startActivityForResult(intent, 1);
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", PhoneTimeClickListener.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter$7", "android.view.View", "v", "", "void"), 150);
    }

    private static JoinPoint.StaticPart executionPoint = null;
    static {
        initPointcuts();
    }

}
