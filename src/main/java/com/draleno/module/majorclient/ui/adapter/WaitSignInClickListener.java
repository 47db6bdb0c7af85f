/*
 * Opens the loading-operation screen for an order in the waiting-for-sign-in state, passing its
 * status and trade number. onClick wraps the click in a join point and routes it through
 * onClickAround. That method drops a fast repeat on the same view, using shared static state in
 * ViewEventAspect, and otherwise runs onClickBody. The static join-point part must be filled by
 * the class initializer before any click.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 点击待签到
 */
class WaitSignInClickListener implements View.OnClickListener {
    /**
     * Null until initJoinPoints runs from the static block. It is then read on every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MajorOrderListAdapter adapter;
    final TradeOrderInfo2 order;

    static {
        initJoinPoints();
    }

    WaitSignInClickListener(MajorOrderListAdapter adapter, TradeOrderInfo2 order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The listener is recorded as this and target, and v as the single argument used by the
        // debounce.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MajorOrderListAdapter.java", WaitSignInClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$6", "android.view.View", "v", "", "void"), 254);
    }

    // 同一视图短时间内重复点击时不执行点击逻辑
    private static final void onClickAround(WaitSignInClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // Skipped only for the same view while checking is enabled and isFastClick reports true.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isCheckDisabled() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // This is reached only on success. A thrown error leaves lastClickTime as it was.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setCheckDisabled(false);
        }
        // The view is stored on every call, so the next click compares with it.
        ViewEventAspect.setLastClickView(clickedView);
    }

    private static final void onClickBody(WaitSignInClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().origin_onClick(joinPoint);
        // This is the same activity the waiting-to-load listener opens. Only the orderStatus value
        // below differs.
        Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin", "com.draleno.module.majorclient.ui.activity.LargeCustomerLoadingOperationActivity_");
        // "待签到" is passed as the status, and the activity receives it alongside the trade number.
        intent.putExtra("orderStatus", "待签到");
        intent.putExtra("tradeNumber", listener.order.getTradeNumber());
        // The fragment's activity, reached through the adapter, is the launch context.
        ActivityStarter.startActivity((Context) listener.adapter.fragment.getActivity(), intent);
    }
}
