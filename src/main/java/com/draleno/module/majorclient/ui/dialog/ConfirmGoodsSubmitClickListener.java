/*
 * Logs a click on a ConfirmGoodsDialog control and opens the dialog's quantity dialog with code 2
 * and its goodsNumber. The view is wrapped in a join point by onClick and passed through
 * aroundViewClick. aroundViewClick uses the last target, click time and repeat flag shared
 * statically on ViewEventAspect to drop fast repeats.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmGoodsSubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    final com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog;

    static {
        // Runs prepareOnClick once at class load, before any click can use joinPoint.
        prepareOnClick();
    }

    ConfirmGoodsSubmitClickListener(com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog) {
        this.dialog = dialog;
    }

    private static void prepareOnClick() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", com.draleno.module.majorclient.ui.dialog.ConfirmGoodsSubmitClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$7", "android.view.View", "v", "", "void"), 307);
    }

    private static final void onClickBody(ConfirmGoodsSubmitClickListener listener, View view, JoinPoint clickPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickPoint);
        // Value and activity are read from the dialog at click time, not captured when the
        // listener is built.
        ConfirmGoodsDialog.callShowQuantityDialog(listener.dialog, listener.dialog.activity, 2, listener.dialog.goodsNumber);
    }

    // Runs the click body unless it is a repeated fast click on the same target.
    private static final void aroundViewClick(ConfirmGoodsSubmitClickListener listener, View view, JoinPoint clickPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The first condition alone lets any click on a new view through, regardless of timing.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatAllowed() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setRepeatAllowed(false);
        }
        // Always stored, so the target seen by the next click is this one even if this click was
        // dropped.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, clickPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) clickPoint);
    }
}
