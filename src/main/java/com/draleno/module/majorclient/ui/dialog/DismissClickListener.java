/*
 * Dismisses a dialog supplied at construction when tapped. The tap takes the same path as
 * CloseDialogClickListener: onClick builds a join point and aroundClick checks the static click
 * state in ViewEventAspect. performClick then logs the click and calls dismiss.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    /**
     * The dialog closed by performClick; owner is stored but not read in this class.
     */
    final Dialog dialog;
    final ConfirmGoodsDialog owner;

    DismissClickListener(ConfirmGoodsDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * A single static part is set by the static initializer; onClick reuses it for every join
     * point.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", DismissClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$20", "android.view.View", "v", "", "void"), 678);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(DismissClickListener listener, View v, JoinPoint clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // target is the View passed to makeJP, or null if the argument list is empty.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // A tap runs if it targets a different View, the suppressed flag is on, or
            // isDebounced() is false.
            try {
                performClick(listener, v, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The suppressed flag is reset after any run, even a failed one.
            ViewEventAspect.setSuppressed(false);
        }
        // The last target is updated for every tap, including taps that did not run.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(DismissClickListener listener, View v, JoinPoint clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // Logging happens first, so the click is recorded even if dismiss throws.
        listener.dialog.dismiss();
    }
}
