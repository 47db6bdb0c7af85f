/*
 * Closes a dialog that was handed to this listener when the dialog's close control is tapped,
 * passing the tap through the shared ViewEventAspect click gate first. onClick builds a per-click
 * join point and calls aroundClick. aroundClick uses the last clicked target, the suppressed flag
 * and isDebounced() to decide whether performClick logs the click and dismisses the dialog.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseDialogClickListener implements View.OnClickListener {
    /**
     * The dialog this listener dismisses, given at construction; it is not read from owner.
     */
    final Dialog dialog;
    final ConfirmGoodsDialog owner;

    CloseDialogClickListener(ConfirmGoodsDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * A static part made once in the static initializer; each onClick wraps it with this listener
     * and the View.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", CloseDialogClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$24", "android.view.View", "v", "", "void"), 809);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(CloseDialogClickListener listener, View v, JoinPoint
            clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // target is the View argument from the join point, or null if there are no arguments.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Entered for a tap on a new View, while suppressed, or when isDebounced() reports
            // false; other taps skip the dismiss.
            try {
                performClick(listener, v, proceedingJoinPoint);
                // Updated only after a successful run; an exception is caught and printed, and the
                // dialog stays open.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Stored on every tap, so the next tap compares against this View.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(CloseDialogClickListener listener, View v, JoinPoint
            clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // Dismisses only the dialog passed in, not the owner.
        listener.dialog.dismiss();
    }
}
