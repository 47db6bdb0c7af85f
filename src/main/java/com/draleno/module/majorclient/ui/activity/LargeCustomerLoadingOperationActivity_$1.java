/*
 * Click listener that logs the click through ViewEventAspect and then calls navigateToLoadingPoint
 * on the activity it holds, unless onClickAround drops the click. onClick builds a join point
 * whose only argument is the clicked view and passes it to onClickAround, which decides whether
 * onClickBody runs. The static part is built once in the static initializer and reused for every
 * click. Click state lives in static members of ViewEventAspect, so it is shared across every
 * listener that reads them.
 */
package com.draleno.module.majorclient.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LargeCustomerLoadingOperationActivity_$1 implements View.OnClickListener
{
    /**
     * Set once by initJoinPoint during class initialization, before any onClick can use it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final LargeCustomerLoadingOperationActivity_ activity;

    static {
        initJoinPoint();
    }

    LargeCustomerLoadingOperationActivity_$1(LargeCustomerLoadingOperationActivity_ paramLargeCustomerLoadingOperationActivity_) {
        this.activity = paramLargeCustomerLoadingOperationActivity_;
    }

    private static void initJoinPoint() {
        Factory localJoinPointFactory = new Factory("LargeCustomerLoadingOperationActivity_.java",
                LargeCustomerLoadingOperationActivity_$1.class);
        onClickStaticPart = localJoinPointFactory.makeSJP("method-execution",
                localJoinPointFactory.makeMethodSig("1", "onClick",
                        "com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity_$1",
                        "android.view.View", "view", "", "void"), 104);
    }

    private static final void onClickBody(LargeCustomerLoadingOperationActivity_$1 listener, View view, JoinPoint joinPoint)
            throws Throwable{
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.navigateToLoadingPoint();
    }

    // Runs the click only if it is not a repeated click on the same target.
    private static final void onClickAround(LargeCustomerLoadingOperationActivity_$1 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        // onClick passes the view as the only argument, so args has one element and target is the
        // clicked view; the empty branch gives null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The body runs when the target differs from the last recorded one, when suppression is
        // set, or when isDebounced returns false; a repeat click on the same view with suppression
        // off and isDebounced true is dropped.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Only a body that returns normally updates lastClickTime; a throwable is printed
                // and swallowed, so onClick never throws.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded on every click, including dropped ones.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View paramView) {
        JoinPoint localJoinPoint = Factory.makeJP(onClickStaticPart, this, this, paramView);
        onClickAround(this, paramView, localJoinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint)localJoinPoint);
    }
}
