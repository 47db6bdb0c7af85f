/*
 * Closes a dialog when its cancel control is tapped, behind the same click throttle as the other
 * listeners in this package. onClick builds an AspectJ join point carrying the clicked view.
 * onClickAround reads that view back and checks ViewEventAspect's shared static state (last
 * clicked view, force flag, fast-click check) to decide whether to run onClickBody. onClickBody
 * reports the click to the aspect and then dismisses the dialog. All instances share
 * ViewEventAspect's static state, so a tap here is also compared against the last tap on any other
 * throttled listener.
 */
package com.bradeno.android.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 弹窗点击方法，用于关闭弹窗
 */
class StatusDialogCancelClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance; each click builds its own
     * join point from it.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ShuttleBusAdapter adapter;
    final Dialog dialog;

    static {
        initStaticParts();
    }

    StatusDialogCancelClickListener(ShuttleBusAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusAdapter.java", StatusDialogCancelClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.ShuttleBusAdapter$3", "android.view.View", "v",
                "", "void"), 368);
    }

    private static final void onClickBody(StatusDialogCancelClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        // If this click is dropped by the guard, the dialog stays open.
        listener.dialog.dismiss();
    }

    // 环绕通知：由切面状态决定是否执行本次点击
    private static final void onClickAround(StatusDialogCancelClickListener listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // A click is dropped only for the same view within the fast-click window when no forced
        // click is pending.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
                // Recorded only when the body returned normally, so a throwing dismiss leaves the
                // earlier time as the base for the next fast-click check.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Exceptions are printed and swallowed, so a failure never propagates back into
                // the view's click dispatch.
                e.printStackTrace();
            }
            // Clearing the force flag here ensures that one forced click lets through exactly one
            // attempt.
            ViewEventAspect.setForceClick(false);
        }
        // The view is recorded for every click, including dropped ones.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
