/*
 * Cancels a ConfirmGoodsDialog when its cancel control is tapped, behind the same click gate as
 * the other listeners in this package. onClick wraps the View in a join point built from the
 * class's static part. aroundClick reads and updates the shared static state in ViewEventAspect.
 * performClick logs the event and then calls owner.cancel().
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    final ConfirmGoodsDialog owner;

    CancelClickListener(ConfirmGoodsDialog owner) {
        this.owner = owner;
    }

    /**
     * Filled once when the class loads, so every click reuses one signature object and only the
     * per-click join point is new.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", CancelClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$1", "android.view.View", "v", "", "void"), 171);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // 切面
    private static final void aroundClick(CancelClickListener clickListener, View v, JoinPoint
            clickJoinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint clickProceedingJoinPoint) {
        Log.e("ClickAspect", "aroundViewClick");
        // The argument list holds the single View passed to makeJP, so target becomes the clicked
        // View.
        Object[] args = clickProceedingJoinPoint.getArgs();
        Object target = null;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // 决定是否执行原点击逻辑
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // A tap on a different View always gets here. The same View gets here again only if
            // ViewEventAspect is suppressed or isDebounced() returns false.
            try {
                performClick(clickListener, v, clickProceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The flag is reset after every run, including one that threw, so a set suppressed
            // flag lets through only the next tap that runs.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    // 切点模拟
    private static final void performClick(CancelClickListener clickListener, View v, JoinPoint
            clickJoinPoint) throws Throwable {
        // Logging comes before cancel(), so the event is recorded even if cancelling throws.
        ViewEventAspect.newInstance().logViewClick(clickJoinPoint);
        clickListener.owner.cancel();
    }
}
