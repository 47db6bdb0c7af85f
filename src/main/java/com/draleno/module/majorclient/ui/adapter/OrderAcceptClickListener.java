/*
 * Confirms an order from a dialog: on click it shows a loading box, hands the order to the
 * fragment as an OrderListener, and closes the dialog. onClick wraps the clicked view in a join
 * point from the static descriptor and passes it to interceptViewClick. That method lets a
 * repeated click on the same view through only when the suppression flag or isDebounced allows it,
 * using state shared in ViewEventAspect. The fragment, order and dialog are fixed at construction.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Dialog;
import android.app.Fragment;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.order.base.OrderListener;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class OrderAcceptClickListener implements View.OnClickListener {
    /**
     * Must implement OrderListener, because onConfirmClick casts it without checking.
     */
    final Fragment fragment;
    final TradeOrderInfo2 order;
    final Dialog dialog;
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    OrderAcceptClickListener(Fragment fragment, TradeOrderInfo2 order, Dialog dialog) {
        this.fragment = fragment;
        this.order = order;
        this.dialog = dialog;
    }

    private static void initPointcut() {
        Factory factory = new Factory("MajorOrderListAdapter.java", OrderAcceptClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$14", "android.view.View", "view", "", "void"), 506);
    }

    private static final void onConfirmClick(OrderAcceptClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // The loading box is shown before the unchecked cast and handleOrder call. Nothing in this
        // class hides it again.
        LoadingBoxDialog.show(listener.fragment.getActivity());
        ((OrderListener) listener.fragment).handleOrder(listener.order);
        // Reached only if handleOrder returns. If the cast or handleOrder throws,
        // interceptViewClick catches the exception, the dialog stays open and lastClickTime is not
        // updated.
        listener.dialog.dismiss();
    }

    // Filters repeated clicks on the same view before running the click body.
    private static final void interceptViewClick(OrderAcceptClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspectInstance, ProceedingJoinPoint aroundJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object target = null;
        Object[] args = aroundJoinPoint.getArgs();
        if (args.length != 0) {
            target = args[0];
        }
        // Clicking a different view resets this check. After a click elsewhere, the next tap on
        // this confirm view passes on the first condition alone.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onConfirmClick(listener, view, aroundJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared whenever the body ran, whether or not it threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Stored even for dropped clicks, so repeated taps keep being compared with this view.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument and becomes the target in
        // interceptViewClick.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        interceptViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
