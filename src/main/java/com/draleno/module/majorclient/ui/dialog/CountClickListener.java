/*
 * Opens the quantity-entry dialog for the goods count when tapped, after the shared
 * ViewEventAspect click gate lets the tap through. onClick creates a join point around the View
 * and calls aroundClick. performClick logs the click, then calls
 * ConfirmGoodsDialog.callShowQuantityDialog with type 2 and the owner's current goodsNumber.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CountClickListener implements View.OnClickListener {
    final ConfirmGoodsDialog owner;

    CountClickListener(ConfirmGoodsDialog owner) {
        this.owner = owner;
    }

    /**
     * A static part initialised once in the static block; every click builds its own join point
     * from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", CountClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$10", "android.view.View", "v", "", "void"), 358);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(CountClickListener listener, View v, JoinPoint clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // The one argument is the tapped View; with no arguments target would be null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // A repeat tap on the same View reaches here only if ViewEventAspect is suppressed or
            // isDebounced() returns false.
            try {
                performClick(listener, v, proceedingJoinPoint);
                // The time is recorded only when performClick completes; a thrown error is printed
                // instead.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Always recorded, so a second tap on this View is checked against the gate.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(CountClickListener listener, View v, JoinPoint clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // Passes type 2 with the current goodsNumber. In InputConfirmClickListener, type 2 is the
        // branch that writes goodsNumber and cargoNumberInput.
        ConfirmGoodsDialog.callShowQuantityDialog(listener.owner, listener.owner.activity, 2, listener.owner.goodsNumber);
    }
}
