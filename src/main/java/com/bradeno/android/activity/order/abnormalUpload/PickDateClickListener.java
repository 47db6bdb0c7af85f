/*
 * Lets a click on the date field open the date picker, and reports the click to ViewEventAspect
 * first. onClick builds an AspectJ join point from a static part made once when the class loads.
 * It hands that join point to onClickAroundAdvice. The advice decides, from state shared in
 * ViewEventAspect (last click target, suppressed flag, debounce check), whether to run
 * onClickBody. onClickBody logs the click and calls pickDate on the owning fragment.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

class PickDateClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer below; each click then builds a fresh join point from
     * it.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;

    final SongHuoAbnormalFragmentImpl fragment;

    static {
        initJoinPoints();
    }

    PickDateClickListener(SongHuoAbnormalFragmentImpl fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SongHuoAbnormalFragment_.java",
                PickDateClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.bradeno.android.activity.order.abnormalUpload.SongHuoAbnormalFragment_$1",
                "android.view.View", "view", "", "void"), 86);
    }

    private static final void onClickBody(
            PickDateClickListener listener,
            View view,
            org.aspectj.lang.JoinPoint joinPoint
    ) throws Throwable {
        // The click is logged before the picker opens, so a failure in pickDate still leaves a log
        // entry.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.fragment.pickDate();
    }

    // Click tracking wrapped around the real click handling
    private static final void onClickAroundAdvice(
            PickDateClickListener listener,
            View view,
            org.aspectj.lang.JoinPoint joinPoint,
            ViewEventAspect aspect,
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint
    ) {
        Log.e("ViewClick", "aroundViewClick");

        // The join point's first argument is the clicked View; with no arguments the target is
        // null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object lastClickTarget = (args.length == 0) ? null : args[0];

        // The body runs when the target differs from the previous click's target, when the
        // suppressed flag is set, or when isDebounced() returns false; a repeat click on the same
        // view that passes the debounce check is dropped.
        if (lastClickTarget != ViewEventAspect.getLastClickTarget()
                || ViewEventAspect.isSuppressed()
                || !ViewEventAspect.isDebounced()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // The click time is stored only when the body returns normally; a throwable skips
                // this line and is printed instead of being passed on.
                ViewEventAspect.lastClickTime = (System.currentTimeMillis());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The suppressed flag is cleared after each attempt that ran, even one that threw, so
            // suppression covers only one click.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is stored whether or not the body ran, so the next click is compared against
        // this one.
        ViewEventAspect.setLastClickTarget(lastClickTarget);
    }

    @Override
    public void onClick(View view) {
        // Both "this" and target are the listener, and the clicked view is the single argument
        // that the advice reads back.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAroundAdvice(this, view, joinPoint, ViewEventAspect.newInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

}
