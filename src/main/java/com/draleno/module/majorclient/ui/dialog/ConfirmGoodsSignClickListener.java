/*
 * Logs a click on a ConfirmGoodsDialog control and opens the dialog's quantity dialog with code 4
 * and its packingCharge. onClick hands a join point around the view to aroundViewClick.
 * aroundViewClick decides from static ViewEventAspect state whether this is a fast repeat to drop.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmGoodsSignClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    final com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog;

    static {
        prepareOnClick();
    }

    ConfirmGoodsSignClickListener(com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog dialog) {
        this.dialog = dialog;
    }

    private static void prepareOnClick() {
        Factory factory = new Factory("ConfirmGoodsDialog.java", com.draleno.module.majorclient.ui.dialog.ConfirmGoodsSignClickListener.class);
        // The descriptor made here is what logViewClick receives for each click on this listener.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.dialog.ConfirmGoodsDialog$14", "android.view.View", "v", "", "void"), 425);
    }

    private static final void onClickBody(ConfirmGoodsSignClickListener listener, View view, JoinPoint clickPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(clickPoint);
        // The only listener here that passes packingCharge; it is read from the dialog when the
        // click runs.
        ConfirmGoodsDialog.callShowQuantityDialog(listener.dialog, listener.dialog.activity, 4, listener.dialog.packingCharge);
    }

    // Runs the click body unless it is a repeated fast click on the same target.
    private static final void aroundViewClick(ConfirmGoodsSignClickListener listener, View view, JoinPoint clickPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // Drops the click only for the same view, with no repeat allowed and isFastClick true; any
        // other combination runs the body.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isRepeatAllowed() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingPoint);
                // Not reached when the body throws, so a failed click does not restart the
                // fast-click interval.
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
