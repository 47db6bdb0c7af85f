/*
 * Sends a click on an OrderFragment2 view through the shared ViewEventAspect repeat-click gate
 * before OrderFragment2.handleClick receives it. onClick builds a join point with the view as its
 * sole argument, and onClickAdvice compares that view with the aspect's static last target. If the
 * click passes, onClickBody logs it and forwards the view. The gate state is static, so a click on
 * any listener that uses it changes the last target for all of them.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

/**
 * Click listener for OrderFragment2 that runs each click through the ViewEventAspect debounce
 * check before passing it to handleClick.
 */
class OrderStatusTabClickListener implements View.OnClickListener {
    
    /**
     * Assigned once by the static block and read by onClick on every click.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart clickStaticPart = null;
    final OrderFragment2 orderFragment2;

    static {
        initJoinPoint();
    }

    OrderStatusTabClickListener(OrderFragment2 orderFragment2) {
        this.orderFragment2 = orderFragment2;
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory jp = new org.aspectj.runtime.reflect.Factory("OrderFragment_.java", OrderStatusTabClickListener.class);
        clickStaticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderFragment_$3", "android.view.View", "view", "", "void"), 132);
    }

    /**
     * Reached only when the gate lets the click through, so handleClick never sees a dropped
     * repeat.
     */
    private static final void onClickBody(OrderStatusTabClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.orderFragment2.handleClick(view);
    }

    private static final void onClickAdvice(OrderStatusTabClickListener listener, View view, org.aspectj.lang.JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Object target;
        // Logged at error level before the check, so dropped clicks appear too.
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            // For example, a first tap on view A when the last target is B runs. An immediate
            // second tap on A then runs only if suppression is set or isDebounced() is false.
            target = args[0];
        }
        // The click is handled when the target differs from the last one, when suppression is set,
        // or when isDebounced() is false. Otherwise a repeated click on the same target is
        // dropped.
        if (ViewEventAspect.getLastClickTarget() != target || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                // A Throwable from logging or from handleClick is printed and swallowed, so
                // lastClickTime keeps its old value but suppression is still cleared.
                onClickBody(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is recorded even for dropped clicks, so the next comparison is always
        // against the most recent click.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        // The join point carries this listener as both this and target, and the view as its single
        // argument.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickStaticPart, this, this, view);
        // The cast relies on the join point from makeJP also being a ProceedingJoinPoint, which
        // onClickAdvice reads the target from.
        onClickAdvice(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
