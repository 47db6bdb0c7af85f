/*
 * Handles a click on the sign-receipt button. It logs an analytics event, disables the button
 * behind a loading box, and asks the hosting fragment to locate the order. onClick wraps the click
 * in a join point for onClickAround. That method skips a fast repeat on the same view, using
 * shared static state in ViewEventAspect, and otherwise runs onClickBody. The static join-point
 * part is set up by the class initializer before any click.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.order.base.OrderListener;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 点击签回单
 */
class SignReceiptClickListener implements View.OnClickListener {
    /**
     * Set once from the static block. onClick passes it to makeJP on each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The adapter is used only to reach its fragment, for the context and for the OrderListener
     * cast.
     */
    final MajorOrderListAdapter adapter;
    final TradeOrderInfo2 order;

    static {
        initJoinPoints();
    }

    SignReceiptClickListener(MajorOrderListAdapter adapter, TradeOrderInfo2 order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // v becomes the join point's sole argument and is read back as the clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MajorOrderListAdapter.java", SignReceiptClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$5", "android.view.View", "v", "", "void"), 231);
    }

    // 同一视图短时间内重复点击时不执行点击逻辑
    private static final void onClickAround(SignReceiptClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // Dropped only when the same view repeats, checking is enabled, and isFastClick is true.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isCheckDisabled() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Only a normal return stamps lastClickTime. The disable flag is reset even after
                // a throw.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setCheckDisabled(false);
        }
        // The clicked view is always stored for the next comparison.
        ViewEventAspect.setLastClickView(clickedView);
    }

    private static final void onClickBody(SignReceiptClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().origin_onClick(joinPoint);
        // The click is counted with the Umeng MobclickAgent under this event id before any other
        // work.
        MobclickAgent.onEvent(listener.adapter.fragment.getActivity(), "A020201");
        // The button is disabled before the loading box appears, so another tap cannot start a
        // second locate. Nothing in this class turns it back on.
        view.setEnabled(false);
        LoadingBoxDialog.showAndDisableView(listener.adapter.fragment.getActivity(), view);
        // Only a fragment that implements OrderListener receives locateOrder. Otherwise the button
        // stays disabled and the loading box stays shown.
        if (listener.adapter.fragment instanceof OrderListener) {
            OrderListener orderListener = (OrderListener) listener.adapter.fragment;
            if (orderListener != null) {
                orderListener.locateOrder(listener.order);
            }
        }
    }
}
