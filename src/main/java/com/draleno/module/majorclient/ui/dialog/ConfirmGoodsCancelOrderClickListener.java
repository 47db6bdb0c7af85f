/*
 * Logs a click on a ConfirmGoodsDialog control and opens the dialog's quantity dialog with code 3
 * and its goodsWeight. The click passes through aroundViewClick, which reads and updates the last
 * target, last click time and repeat flag. These are kept statically on ViewEventAspect, so the
 * debounce is shared with every other listener that uses that class.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmGoodsCancelOrderClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    final com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog;

    static {
        prepareOnClick();
    }

    ConfirmGoodsCancelOrderClickListener(com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog) {
        this.dialog = dialog;
    }

    private static void prepareOnClick() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", com.draleno.module.majorclient.ui.dialog.ConfirmGoodsCancelOrderClickListener.class);
        // Builds the static method-execution descriptor once; every later click reuses it, and the
        // aspect logs its signature.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$13", "android.view.View", "v", "", "void"), 419);
    }

    private static final void onClickBody(ConfirmGoodsCancelOrderClickListener listener, View view, JoinPoint clickPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickPoint);
        // Reads activity and goodsWeight from the dialog when the click runs, so later changes to
        // goodsWeight are picked up.
        ConfirmGoodsDialog.callShowQuantityDialog(listener.dialog, listener.dialog.activity, 3, listener.dialog.goodsWeight);
    }

    // Runs the click body unless it is a repeated fast click on the same target.
    private static final void aroundViewClick(ConfirmGoodsCancelOrderClickListener listener, View view, JoinPoint clickPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatAllowed() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Any Throwable from the body, including one from logViewClick, is printed and
                // swallowed, so the error never propagates to the view.
                e.printStackTrace();
            }
            // Cleared after every run, even a failed one, so a repeat permission granted earlier
            // covers only one executed click.
            ViewEventAspect.setRepeatAllowed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, clickPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) clickPoint);
    }
}
