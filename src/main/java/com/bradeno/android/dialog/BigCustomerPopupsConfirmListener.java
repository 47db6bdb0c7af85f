/*
 * Handles the confirm tap of the connection-failure popup built by BigCustomerPopups, behind the
 * shared repeated-click guard. onClick wraps the tap in an AspectJ join point from a static
 * description prepared at class load. aroundClick checks the guard state held statically in
 * ViewEventAspect and, when it accepts the tap, calls performClick. performClick logs the click,
 * dismisses the popup, then asks the order fragment to reload its list.
 */
package com.bradeno.android.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.OrderFragment;

final class BigCustomerPopupsConfirmListener implements View.OnClickListener {

    /**
     * The popup to dismiss; the same instance BigCustomerPopups showed.
     */
    final Dialog dialog;
    /**
     * Fragment whose list is reloaded after the popup closes.
     */
    final OrderFragment fragment;

    BigCustomerPopupsConfirmListener(Dialog dialog, OrderFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    /**
     * Initialized by ajc$preClinit from the static block, so it is ready before any click.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("BigCustomerPopups.java", BigCustomerPopupsConfirmListener.class);
        // The strings and number describe the onClick execution as they stand; they serve only as
        // logging metadata.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.dialog.BigCustomerPopups$1", "android.view.View", "view", "", "void"), 30);
    }

    private static final void performClick(BigCustomerPopupsConfirmListener bigCustomerPopupsConfirmListener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Dismissing first means the popup is gone even if reloadList throws; that throw is caught
        // and printed in aroundClick.
        bigCustomerPopupsConfirmListener.dialog.dismiss();
        bigCustomerPopupsConfirmListener.fragment.reloadList();
    }

    private static final void aroundClick(BigCustomerPopupsConfirmListener bigCustomerPopupsConfirmListener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect viewEventAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object object;
        // args[0] is the tapped view supplied by onClick; an empty array gives a null target.
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            object = null;
        } else {
            object = args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if (object != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Entered for a different target than last time, when suppressed, or when
            // isDebounced() is false; a repeat tap on the same view while debounced and not
            // suppressed is dropped.
            try {
                performClick(bigCustomerPopupsConfirmListener, view, proceedingJoinPoint);
                // Set only after a normal return from performClick; a failure skips it.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Clears suppression so it covers at most one handled click.
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded whether or not the click ran, so the next tap is compared against this view.
        ViewEventAspect.setLastClickTarget(object);
    }

    @Override
    public void onClick(View view) {
        // The view is the sole argument of the join point, which aroundClick reads back through
        // getArgs().
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(BigCustomerPopupsConfirmListener.joinPoint, this, this, view);
        ViewEventAspect newInstance = ViewEventAspect.newInstance();
        // aroundClick needs the ProceedingJoinPoint view of the same object to call getArgs().
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (org.aspectj.lang.ProceedingJoinPoint) joinPoint;
        aroundClick(this, view, joinPoint, newInstance, proceedingJoinPoint);
    }
}
