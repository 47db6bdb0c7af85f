package com.bradeno.android.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.OrderFragment;

/**
 * Confirm handler: closes the failure dialog, then reloads the order list.
 */
final class BigCustomerPopupsConfirmListener implements View.OnClickListener {

    final Dialog dialog;
    final OrderFragment fragment;

    BigCustomerPopupsConfirmListener(Dialog dialog, OrderFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    private static org.b.b.c_2.b_2 joinPoint = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        org.b.c.b.e factory = new org.b.c.b.e("BigCustomerPopups.java", BigCustomerPopupsConfirmListener.class);
        joinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.bradeno.android.dialog.BigCustomerPopups$1", "android.view.View", "view", "", "void"), 30);
    }

    private static final void performClick(BigCustomerPopupsConfirmListener bigCustomerPopupsConfirmListener, View view, org.b.b.c_2 joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Dismiss comes first, so the dialog closes even if the reload throws; aroundClick catches
        // and prints the error.
        bigCustomerPopupsConfirmListener.dialog.dismiss();
        bigCustomerPopupsConfirmListener.fragment.reloadList();
    }

    /**
     * A click runs when the target differs from the last, when suppression is set, or when the
     * debounce check fails.
     */
    private static final void aroundClick(BigCustomerPopupsConfirmListener bigCustomerPopupsConfirmListener, View view, org.b.b.c_2 joinPoint, ViewEventAspect viewEventAspect, org.b.b.e proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object object;
        Object[] args = proceedingJoinPoint.e();
        if (args.length == 0) {
            object = null;
        } else {
            object = args[0];
        }
        // skip repeated clicks on the same target unless allowed
        if (object != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                performClick(bigCustomerPopupsConfirmListener, view, proceedingJoinPoint);
                // The time is recorded only if both dismiss and reload succeed.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Suppression is cleared after one use.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is stored even when the click is skipped.
        ViewEventAspect.setLastClickTarget(object);
    }

    @Override
    public void onClick(View view) {
        org.b.b.c_2 joinPoint = org.b.c.b.e.a(BigCustomerPopupsConfirmListener.joinPoint, this, this, view);
        ViewEventAspect newInstance = ViewEventAspect.newInstance();
        org.b.b.e proceedingJoinPoint = (org.b.b.e) joinPoint;
        aroundClick(this, view, joinPoint, newInstance, proceedingJoinPoint);
    }
}
