package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.b.b.c_2;
import org.b.c.b.e;

/**
 * Click listener for the phone view. It hands clicks to the activity's showContacts.
 */
class LargeCustomerLoadingOperationActivity_$2 implements View.OnClickListener
{
    private static c_2.b_2 onClickStaticPart = null;
    final LargeCustomerLoadingOperationActivity_ activity;

    static {
        initJoinPoint();
    }

    LargeCustomerLoadingOperationActivity_$2(LargeCustomerLoadingOperationActivity_ paramLargeCustomerLoadingOperationActivity_) {
        this.activity = paramLargeCustomerLoadingOperationActivity_;
    }

    /**
     * Runs from the static block, so onClickStaticPart is set before any click is handled.
     */
    private static void initJoinPoint() {
        e localJoinPointFactory = new e("LargeCustomerLoadingOperationActivity_.java",
                LargeCustomerLoadingOperationActivity_$2.class);
        onClickStaticPart = localJoinPointFactory.a("method-execution",
                localJoinPointFactory.a("1", "onClick",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity_$2",
                        "android.view.View", "view", "", "void"), 114);
    }

    private static final void onClickBody(LargeCustomerLoadingOperationActivity_$2 listener, View view, c_2 joinPoint)
            throws Throwable{
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.showContacts();
    }

    // Runs the click only if it is not a repeated click on the same target.
    private static final void onClickAround(LargeCustomerLoadingOperationActivity_$2 listener, View view, c_2 joinPoint, ViewEventAspect aspect, org.b.b.e proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        // The target is the clicked view, the join point's first argument. With no arguments it is
        // null.
        Object[] args = proceedingJoinPoint.e();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // A click on a different target always runs. A repeat on the same target runs only when
        // clicks are suppressed or the debounce check says no.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // lastClickTime is updated only after the body succeeds. A throw is printed and
                // swallowed, so the click never crashes the app.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The target is recorded even when the click was skipped.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View paramView) {
        c_2 localJoinPoint = e.a(onClickStaticPart, this, this, paramView);
        onClickAround(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (org.b.b.e)localJoinPoint);
    }
}
