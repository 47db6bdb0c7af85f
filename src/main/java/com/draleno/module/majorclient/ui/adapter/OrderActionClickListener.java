/*
 * Decides whether a clicked order is submitted at once with its existing collect amount, or
 * whether the user is first asked for an amount. onClick wraps the click in a join point and hands
 * it to onClickAround. That method skips a fast repeat on the same view, using static state in
 * ViewEventAspect, and otherwise calls onClickBody. The static join-point part is built once by
 * the class initializer and must exist before onClick runs.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 订单操作点击
 */
class OrderActionClickListener implements View.OnClickListener {
    /**
     * Assigned once by initJoinPoints and read by every onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MajorOrderListAdapter adapter;
    final TradeOrderInfo2 order;

    static {
        initJoinPoints();
    }

    OrderActionClickListener(MajorOrderListAdapter adapter, TradeOrderInfo2 order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The listener is both this and target, and v is the single argument later read back from
        // args[0].
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MajorOrderListAdapter.java", OrderActionClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$10", "android.view.View", "v", "", "void"), 341);
    }

    // 同一视图短时间内重复点击时不执行点击逻辑
    private static final void onClickAround(OrderActionClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The body is skipped only when the same view repeats, checking is enabled, and
        // isFastClick reports true.
        if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isCheckDisabled() || !ViewEventAspect.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // lastClickTime is updated only on success, and the disable flag is cleared either
                // way.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setCheckDisabled(false);
        }
        // The last-click view is updated even for a dropped click.
        ViewEventAspect.setLastClickView(clickedView);
    }

    private static final void onClickBody(OrderActionClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().origin_onClick(joinPoint);
        // TextUtils treats null as empty and compares nulls safely. With an empty amount, the
        // input dialog opens. With "50", the order is submitted whatever the route type. With "0"
        // and any route type other than "班车", the order is submitted. With "0" on "班车", the dialog
        // opens.
        if (!TextUtils.isEmpty(listener.order.getDelegateAmount()) && (!TextUtils.equals("0", listener.order.getDelegateAmount()) || !TextUtils.equals(listener.order.getRouteType(), "班车"))) {
            // An empty string is passed as the amount, leaving the order's own delegate amount in
            // effect for the adapter.
            MajorOrderListAdapter.callCollectAmount(listener.adapter, listener.order, "");
        } else {
            MajorOrderListAdapter.callShowAmountInputDialog(listener.adapter, listener.order);
        }
    }
}
