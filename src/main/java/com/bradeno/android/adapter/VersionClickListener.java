/*
 * Handles the outdated-version row. onClick builds an AspectJ join point around the clicked view
 * and hands it to interceptClick, which applies the shared repeat-click check in ViewEventAspect's
 * static state. An allowed click reaches exitToSettings, which logs it and always finishes the
 * adapter's activity. It first opens SettingActivity_ only when the adapter's source is the string
 * false.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.myCenter.SettingActivity_;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VersionClickListener implements View.OnClickListener {

    final DriverStateAbnormalAdapter adapter;

    VersionClickListener(DriverStateAbnormalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(executionPoint, this, this, v);
        // Factory.makeJP returns a join point that also implements ProceedingJoinPoint, so the
        // cast holds; the clicked view is its only argument.
        interceptClick(this, v, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    /**
     * Runs the click unless it repeats the last clicked view while the aspect blocks repeats.
     */
    private static final void interceptClick(VersionClickListener target, View v, JoinPoint j,
                                             ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObj;
        if (args.length == 0) {
            targetObj = null;
        } else {
            targetObj = args[0];
        }
        // Skips the action only for a repeat tap on the same view while debounce is active and
        // suppression is off.
        if (targetObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                exitToSettings(target, v, proceedingJoinPoint);
                // Left untouched when exitToSettings throws.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Stored even for a skipped tap, and shared across all these listeners.
        ViewEventAspect.setLastClickTarget(targetObj);
    }

    private static final void exitToSettings(VersionClickListener target, View v, JoinPoint j) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(j);

        // Example: source false starts settings, then finishes. Source null, empty or true only
        // finishes. The isEmpty test adds nothing beyond the equals check, which already rejects
        // those values.
        if (!TextUtils.isEmpty(target.adapter.source) && "false"
                .equals(target.adapter.source)) {
            Intent intent = new Intent(target.adapter.activity, SettingActivity_.class);
            target.adapter.activity.startActivity(intent);
        }
        // Runs in both cases, so this activity closes whether or not settings was opened.
        target.adapter.activity.finish();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", VersionClickListener.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter$6", "android.view.View", "v", "", "void"), 138);
    }

    private static JoinPoint.StaticPart executionPoint = null;
    static {
        initPointcuts();
    }

}
