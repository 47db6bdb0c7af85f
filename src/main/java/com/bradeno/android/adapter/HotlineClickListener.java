/*
 * Handles the fallback action of an abnormal-state row. onClick wraps the clicked view in an
 * AspectJ join point and hands it to interceptClick, which applies the repeat-click check kept in
 * ViewEventAspect's static state. When the click is allowed, callHotline logs it and dials a fixed
 * number through PhoneDialer from the adapter's activity.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.PhoneDialer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotlineClickListener implements View.OnClickListener {

    final DriverStateAbnormalAdapter adapter;

    HotlineClickListener(DriverStateAbnormalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The object returned by Factory.makeJP also implements ProceedingJoinPoint, which is why
        // the cast holds; v becomes its single argument.
        JoinPoint j = Factory.makeJP(executionPoint, this, this, v);
        interceptClick(this, v, j, ViewEventAspect.newInstance(), (ProceedingJoinPoint) j);
    }

    /**
     * Runs the click unless it repeats the last clicked view while the aspect blocks repeats.
     */
    private static final void interceptClick(HotlineClickListener target, View v, JoinPoint j,
                                             ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickLog", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObj;
        if (args.length == 0) {
            targetObj = null;
        } else {
            targetObj = args[0];
        }
        // The call runs when the view differs by identity from the last target, when suppression
        // is reported, or when isDebounced is false. A second tap on the same view with debounce
        // active and no suppression is dropped.
        if (targetObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {

            try {
                callHotline(target, v, proceedingJoinPoint);
                // Set only after the dial returns normally; a thrown exception leaves the previous
                // time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ViewEventAspect.setSuppressed(false);
        }

        // Recorded even for a dropped click, and shared with every listener here, so a tap on any
        // other row resets the repeat check.
        ViewEventAspect.setLastClickTarget(targetObj);
    }

    private static final void callHotline(HotlineClickListener target, View v, JoinPoint j) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(j);

        PhoneDialer.callPhone(target.adapter.activity, "4001234567");
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DriverStateDectionAbnormalAdapter.java", HotlineClickListener.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.DriverStateDectionAbnormalAdapter$8", "android.view.View", "v", "", "void"), 159);
    }

    private static JoinPoint.StaticPart executionPoint = null;
    static {
        initPointcuts();
    }

}
