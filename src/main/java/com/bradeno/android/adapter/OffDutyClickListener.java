/*
 * Handles the off-duty row. onClick wraps the clicked view in an AspectJ join point, and
 * interceptClick runs the shared repeat-click check held in ViewEventAspect's static state. When
 * the click is allowed, openHomePage logs it and starts HomePage from the adapter's activity with
 * a tag string and a StatusBar extra. It leaves the current activity open.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.HomePage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OffDutyClickListener implements View.OnClickListener {

    final DriverStateAbnormalAdapter adapter;

    OffDutyClickListener(DriverStateAbnormalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(executionPoint, this, this, v);
        // Factory.makeJP's result also implements ProceedingJoinPoint, so the cast succeeds and
        // the clicked view is the join point's single argument.
        interceptClick(this, v, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    /**
     * Runs the click unless it repeats the last clicked view while the aspect blocks repeats.
     */
    private static final void interceptClick(OffDutyClickListener target, View v, JoinPoint j,
                                             ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObj;
        if (args.length == 0) {
            targetObj = null;
        } else {
            targetObj = args[0];
        }
        // Runs unless the same view was the last target while the aspect neither suppresses nor
        // disables debounce.
        if (targetObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                openHomePage(target, v, proceedingJoinPoint);
                // Stamped only after HomePage starts without an exception.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Recorded even when the click was skipped; other listeners share it.
        ViewEventAspect.setLastClickTarget(targetObj);
    }

    private static final void openHomePage(OffDutyClickListener target, View v, JoinPoint j) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(j);

        Intent intent = new Intent(target.adapter.activity, HomePage.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "找货");
        // putExtras and putExtra fill the same extras; the keys differ, so neither value
        // overwrites the other.
        intent.putExtras(bundle);
        intent.putExtra("StatusBar", "1");
        target.adapter.activity.startActivity(intent);
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", OffDutyClickListener.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter$5", "android.view.View", "v", "", "void"), 125);
    }

    private static JoinPoint.StaticPart executionPoint = null;
    static {
        initPointcuts();
    }

}
