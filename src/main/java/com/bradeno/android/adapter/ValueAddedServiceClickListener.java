/*
 * Handles the value-added-service row. onClick wraps the clicked view in an AspectJ join point,
 * and interceptClick runs the repeat-click check kept in ViewEventAspect's static state. When the
 * click is allowed, openServiceHome logs it and chooses by stored audit info. If that value is
 * present it shows PublicAuditShellsImgDialog built from it; otherwise it opens
 * ServiceHomeActivity from the adapter's activity.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.dialog.PublicAuditShellsImgDialog;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;
import com.bradeno.common.util.LocalStore;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ValueAddedServiceClickListener implements View.OnClickListener {

    final DriverStateAbnormalAdapter adapter;

    ValueAddedServiceClickListener(DriverStateAbnormalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(executionPoint, this, this, v);
        // The object Factory.makeJP builds also implements ProceedingJoinPoint, which is what this
        // cast relies on; v is its sole argument.
        interceptClick(this, v, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    /**
     * Runs the click unless it repeats the last clicked view while the aspect blocks repeats.
     */
    private static final void interceptClick(ValueAddedServiceClickListener target, View v, JoinPoint j,
                                             ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObj;
        if (args.length == 0) {
            targetObj = null;
        } else {
            targetObj = args[0];
        }
        // A tap on the same view as last time is dropped only when debounce is active and
        // suppression is off.
        if (targetObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                openServiceHome(target, v, proceedingJoinPoint);
                // Not reached if the dialog or activity start throws, so the previous time
                // remains.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Recorded for dropped clicks too; every listener here shares this value.
        ViewEventAspect.setLastClickTarget(targetObj);
    }

    private static final void openServiceHome(ValueAddedServiceClickListener target, View v, JoinPoint j) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(j);

        // The stored value is read here for the test and again for the dialog. Any non-null value,
        // including an empty string, takes the dialog branch.
        if (LocalStore.read(LocalStore.AUDIT_INFO_KEY, true) != null) {
            PublicAuditShellsImgDialog publicAuditShellsImgDialog =
                    new PublicAuditShellsImgDialog(target.adapter.activity,
                            LocalStore.read(LocalStore.AUDIT_INFO_KEY, true));
            publicAuditShellsImgDialog.show();
        } else {
            Intent service = new Intent(target.adapter.activity, ServiceHomeActivity.class);
            target.adapter.activity.startActivity(service);
        }
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", ValueAddedServiceClickListener.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter$4", "android.view.View", "v", "", "void"), 109);
    }

    private static JoinPoint.StaticPart executionPoint = null;
    static {
        initPointcuts();
    }

}
