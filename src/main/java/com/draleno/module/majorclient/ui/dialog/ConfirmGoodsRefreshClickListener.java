/*
 * Logs a click on a ConfirmGoodsDialog control. Unless the goods' route type equals one fixed
 * string, it opens the quantity dialog with code 1 and an empty value. aroundViewClick gates the
 * body with debounce state kept statically on ViewEventAspect.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmGoodsRefreshClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    final com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog;

    static {
        prepareOnClick();
    }

    ConfirmGoodsRefreshClickListener(com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog) {
        this.dialog = dialog;
    }

    private static void prepareOnClick() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", com.draleno.module.majorclient.ui.dialog.ConfirmGoodsRefreshClickListener.class);
        // Creates the descriptor shared by every click on this listener; the static block calls
        // this once at class load.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$11", "android.view.View", "v", "", "void"), 364);
    }

    private static final void onClickBody(ConfirmGoodsRefreshClickListener listener, View view, JoinPoint clickPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickPoint);
        // A null route type does not equal the fixed string under TextUtils.equals, so it opens
        // the quantity dialog; only the matching route type skips it.
        if (!TextUtils.equals(listener.dialog.goodsInfo.getRouteType(), "\u73ed\u8f66")) {
            // Passes an empty string as the value, unlike codes 2 to 5 elsewhere in this package,
            // which pass a dialog field.
            ConfirmGoodsDialog.callShowQuantityDialog(listener.dialog, listener.dialog.activity, 1, "");
        }
    }

    // Runs the click body unless it is a repeated fast click on the same target.
    private static final void aroundViewClick(ConfirmGoodsRefreshClickListener listener, View view, JoinPoint clickPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        // With no join-point arguments the target is null, and a null last target then counts as
        // the same view.
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatAllowed() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingPoint);
                // Only a body that returns normally refreshes the click time used by isFastClick.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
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
