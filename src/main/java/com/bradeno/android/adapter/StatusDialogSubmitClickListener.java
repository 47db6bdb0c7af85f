/*
 * Sends a status update for one trade and then closes the status dialog, behind the shared click
 * throttle. onClick wraps the clicked view in a join point, and onClickAround reads it back and
 * checks ViewEventAspect's static state. onClickBody then reports the click, passes the trade
 * number, its status and the stored row position to ShuttleBusAdapter.callSendStatusUpdate, and
 * dismisses the dialog. The trade, position and dialog are fixed when the listener is built, so
 * each instance always acts on the same row.
 */
package com.bradeno.android.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.trade.TradeSummary;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that hands the trade number, status and list position to the adapter and then
 * closes the dialog.
 */
class StatusDialogSubmitClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by all instances; onClick creates a fresh
     * join point from it for every tap.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final TradeSummary trade;
    final int position;
    final Dialog dialog;
    final ShuttleBusAdapter adapter;

    static {
        initStaticParts();
    }

    StatusDialogSubmitClickListener(ShuttleBusAdapter adapter, TradeSummary trade, int position, Dialog dialog) {
        this.adapter = adapter;
        this.trade = trade;
        this.position = position;
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ShuttleBusAdapter.java", StatusDialogSubmitClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.ShuttleBusAdapter$4", "android.view.View", "v",
                "", "void"), 374);
    }

    private static final void onClickBody(StatusDialogSubmitClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        // The click is reported before the update; the trade's status is read from the object at
        // click time, so any change made to it after construction is what gets sent.
        ViewEventAspect.aspectOf().onViewClick(joinPoint);
        // The position is captured when the listener is built; if the list changes before the
        // click, the value may point at a different row.
        ShuttleBusAdapter.callSendStatusUpdate(listener.adapter, listener.trade.getTradeNumber(), listener.trade.getStatus(), listener.position);
        // The dialog closes only after the adapter call returns; if that call throws, the dialog
        // stays open.
        listener.dialog.dismiss();
    }

    // 环绕通知：由切面状态决定是否执行本次点击
    private static final void onClickAround(StatusDialogSubmitClickListener listener, View v, JoinPoint joinPoint, ViewEventAspect aspect,
                                            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // Any of the three conditions lets the click through; only a fast repeat on the same view
        // with no pending force is dropped.
        if (clickedView != ViewEventAspect.getLastClickedView() || ViewEventAspect.isForceClick() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
                // The timestamp is left unchanged when the body throws.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // A failing update is only printed here; the tap then ends with no other feedback,
                // and the force flag is still cleared below.
                e.printStackTrace();
            }
            // The force flag is cleared after every attempt.
            ViewEventAspect.setForceClick(false);
        }
        // The last view is updated whether or not the body ran.
        ViewEventAspect.setLastClickedView(clickedView);
    }

    @Override
    public void onClick(View v) {
        // makeJP is given v as its only argument, so getArgs() in onClickAround returns it at
        // index 0 as the view to compare.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
