/*
 * Handles the phone-permission row. onClick turns the clicked view into an AspectJ join point for
 * interceptClick, which checks and updates ViewEventAspect's static last-target and suppression
 * state. When the click is allowed, openSettings logs it and opens the general settings screen for
 * a result from the adapter's activity.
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

class PhonePermissionClickListener implements View.OnClickListener {

    final DriverStateAbnormalAdapter adapter;

    PhonePermissionClickListener(DriverStateAbnormalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(executionPoint, this, this, v);
        // Valid cast: the join point built by Factory.makeJP also implements ProceedingJoinPoint,
        // with v as its one argument.
        interceptClick(this, v, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    /**
     * Runs the click unless it repeats the last clicked view while the aspect blocks repeats.
     */
    private static final void interceptClick(PhonePermissionClickListener target, View v, JoinPoint j,
                                             ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObj;
        if (args.length == 0) {
            targetObj = null;
        } else {
            targetObj = args[0];
        }
        // Example: with debounce active and suppression off, two taps on the same row run once.
        // The second tap runs only if another view was tapped in between.
        if (targetObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                openSettings(target, v, proceedingJoinPoint);
                // Skipped when openSettings throws, so the previous time is kept.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Cleared after every attempt, so suppression applies to a single click.
            ViewEventAspect.setSuppressed(false);
        }

        ViewEventAspect.setLastClickTarget(targetObj);
    }

    private static final void openSettings(PhonePermissionClickListener target, View v, JoinPoint j) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(j);

        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The activity gets request code 1 back when the settings screen closes.
        target.adapter.activity.startActivityForResult(intent, 1);
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", PhonePermissionClickListener.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter$3", "android.view.View", "v", "", "void"), 100);
    }

    private static JoinPoint.StaticPart executionPoint = null;
    static {
        initPointcuts();
    }

}
