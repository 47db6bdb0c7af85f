/*
 * Asks the list's fragment to refresh one order when that order's row is clicked, showing a
 * loading box first. onClick builds a join point around the clicked view and passes it to
 * interceptViewClick. That method checks the last clicked view, the suppression flag and
 * isDebounced before it calls onItemClick; all three are held statically in ViewEventAspect and
 * shared with the other listeners in these files. The order and its list position are captured
 * when the listener is created.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.majorclient.ui.order.base.OrderListener;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderItemClickListener implements View.OnClickListener {
    final MajorOrderListAdapter adapter;
    final TradeOrderInfo2 order;
    /**
     * Captured at bind time. If rows move before the click, refreshOrder receives the old
     * position.
     */
    final int position;
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    OrderItemClickListener(MajorOrderListAdapter adapter, TradeOrderInfo2 order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    private static void initPointcut() {
        Factory factory = new Factory("MajorOrderListAdapter.java", OrderItemClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$2", "android.view.View", "v", "", "void"), 178);
    }

    private static final void onItemClick(OrderItemClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Shown before the type check, so it appears even when the fragment is not an
        // OrderListener and refreshOrder is never called.
        LoadingBoxDialog.show(listener.adapter.fragment.getActivity());
        if (listener.adapter.fragment instanceof OrderListener) {
            OrderListener orderListener = (OrderListener) listener.adapter.fragment;
            if (orderListener != null) {
                // Passes the captured order and position unchanged; this class does not check the
                // position against the current list.
                orderListener.refreshOrder(listener.order, listener.position);
            }
        }
    }

    // Filters repeated clicks on the same view before running the click body.
    private static final void interceptViewClick(OrderItemClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspectInstance, ProceedingJoinPoint aroundJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object target = null;
        Object[] args = aroundJoinPoint.getArgs();
        if (args.length != 0) {
            target = args[0];
        }
        // A click on any other view since the last one here lets this click through regardless of
        // the two flags.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onItemClick(listener, view, aroundJoinPoint);
                // Not reached when onItemClick throws, so a failed click leaves the previous time
                // in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared after each run, so the flag must be set again to let another repeat through.
            ViewEventAspect.setSuppressed(false);
        }
        // Updated on every call, whether or not the body ran.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        // The view is the sole join point argument, so it becomes the target in
        // interceptViewClick.
        interceptViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
