/*
 * Logs a click on a ConfirmGoodsDialog control. Unless the goods' route type equals one fixed
 * string, it also shows a loading box, reports event A020304 and starts the unloading-point query
 * for the dialog's tradeNumber. The click is debounced by aroundViewClick using static state on
 * ViewEventAspect shared with the other listeners.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmGoodsNotifyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    final com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog;

    static {
        prepareOnClick();
    }

    ConfirmGoodsNotifyClickListener(com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog) {
        this.dialog = dialog;
    }

    private static void prepareOnClick() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", com.draleno.module.majorclient.ui.dialog.ConfirmGoodsNotifyClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$8", "android.view.View", "v", "", "void"), 313);
    }

    private static final void onClickBody(ConfirmGoodsNotifyClickListener listener, View view, JoinPoint clickPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickPoint);
        // TextUtils.equals is null-safe, so a null route type counts as different and still takes
        // the branch. For the fixed route type the click is logged but does nothing else.
        if (!TextUtils.equals(listener.dialog.goodsInfo.getRouteType(), "\u73ed\u8f66")) {
            LoadingBoxDialog.show(listener.dialog.activity);
            LogManager.reportEvent(listener.dialog.activity, "A020304");
            listener.dialog.queryUnloadingPoints(listener.dialog.tradeNumber);
        }
    }

    // Runs the click body unless it is a repeated fast click on the same target.
    private static final void aroundViewClick(ConfirmGoodsNotifyClickListener listener, View view, JoinPoint clickPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // Runs the body unless this is a fast repeat on the same view with no repeat allowed.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatAllowed() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Errors from the body, including a failing query call, are printed and swallowed
                // rather than reaching the view.
                e.printStackTrace();
            }
            ViewEventAspect.setRepeatAllowed(false);
        }
        // Updated on every click, run or skipped, so the next click is compared against this view.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aroundViewClick(this, view, clickPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) clickPoint);
    }
}
