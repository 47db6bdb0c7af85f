/*
 * Opens the quantity-entry dialog for the goods weight when tapped. The tap first passes the
 * shared ViewEventAspect click gate in aroundClick. onClick wraps the View in a join point.
 * performClick logs the click and calls ConfirmGoodsDialog.callShowQuantityDialog with type 3 and
 * the current goodsWeight.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WeightClickListener implements View.OnClickListener {
    final ConfirmGoodsDialog owner;

    WeightClickListener(ConfirmGoodsDialog owner) {
        this.owner = owner;
    }

    /**
     * A static part made once at class load and reused to build each click's join point.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", WeightClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$18", "android.view.View", "v", "", "void"), 504);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(WeightClickListener listener, View v, JoinPoint clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // The single join point argument is the tapped View; with none, target is null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Runs for a different View, while ViewEventAspect is suppressed, or when
            // isDebounced() returns false.
            try {
                performClick(listener, v, proceedingJoinPoint);
                // The time is set only after a normal return; a thrown error is printed and the
                // time stays unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded on every tap, whether or not the dialog opened.
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(WeightClickListener listener, View v, JoinPoint clickJoinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        // Passes type 3 with the current goodsWeight. In InputConfirmClickListener, type 3 is the
        // branch that truncates the weight and writes goodsWeightInput.
        ConfirmGoodsDialog.callShowQuantityDialog(listener.owner, listener.owner.activity, 3, listener.owner.goodsWeight);
    }
}
