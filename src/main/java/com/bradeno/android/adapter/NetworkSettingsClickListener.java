/*
 * Handles the network-abnormal row. onClick packages the clicked view into an AspectJ join point
 * and passes it to interceptClick, which consults and updates ViewEventAspect's static
 * last-target, suppression and time state. When the click is allowed, openSettings logs it and
 * starts the general settings screen for a result from the adapter's activity.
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

class NetworkSettingsClickListener implements View.OnClickListener {

    final DriverStateAbnormalAdapter adapter;

    NetworkSettingsClickListener(DriverStateAbnormalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(executionPoint, this, this, v);
        // The cast is valid because the join point made by Factory.makeJP also implements
        // ProceedingJoinPoint; its argument list holds only v.
        interceptClick(this, v, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    /**
     * Runs the click unless it repeats the last clicked view while the aspect blocks repeats.
     */
    private static final void interceptClick(NetworkSettingsClickListener target, View v, JoinPoint j,
                                             ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObj;
        if (args.length == 0) {
            targetObj = null;
        } else {
            targetObj = args[0];
        }
        // Identity comparison means a recycled row is the same target even after it shows another
        // item, so its first tap can count as a repeat.
        if (targetObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                openSettings(target, v, proceedingJoinPoint);
                // Left unchanged when openSettings throws, since the exception skips this line.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Updated whether or not the action ran, so the next comparison always uses this view.
        ViewEventAspect.setLastClickTarget(targetObj);
    }

    private static final void openSettings(NetworkSettingsClickListener target, View v, JoinPoint j) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(j);

        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        target.adapter.activity.startActivityForResult(intent, 1);
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", NetworkSettingsClickListener.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter$1", "android.view.View", "v", "", "void"), 82);
    }

    /**
     * Must stay above the static block. Static initializers run in text order, so moving the block
     * first would let this null overwrite the point it sets.
     */
    private static JoinPoint.StaticPart executionPoint = null;
    static {
        initPointcuts();
    }

}
