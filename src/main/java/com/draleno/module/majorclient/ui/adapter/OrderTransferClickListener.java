/*
 * Shows a loading box and, when the adapter's fragment implements OrderListener, asks it to
 * refresh the captured order at its captured position. Clicks from onClick pass through
 * interceptViewClick, which filters repeats using the last target, suppression flag and click time
 * held statically in ViewEventAspect. Because the other listeners in these files share that state,
 * a click on their views resets the same-view check for this one. The adapter, order and position
 * are fixed when the listener is created.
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

class OrderTransferClickListener implements View.OnClickListener {
    final MajorOrderListAdapter adapter;
    final TradeOrderInfo2 order;
    /**
     * The row position when the listener was made, passed unchanged to refreshOrder.
     */
    final int position;
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcut();
    }

    OrderTransferClickListener(MajorOrderListAdapter adapter, TradeOrderInfo2 order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    private static void initPointcut() {
        Factory factory = new Factory("MajorOrderListAdapter.java", OrderTransferClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.adapter.MajorOrderListAdapter$3", "android.view.View", "v", "", "void"), 195);
    }

    /**
     * Apart from its join point descriptor, the body matches OrderItemClickListener's: both call
     * refreshOrder with the same kind of arguments.
     */
    private static final void onTransferClick(OrderTransferClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Shown whether or not the fragment is an OrderListener, because the type check comes
        // after.
        LoadingBoxDialog.show(listener.adapter.fragment.getActivity());
        if (listener.adapter.fragment instanceof OrderListener) {
            OrderListener orderListener = (OrderListener) listener.adapter.fragment;
            if (orderListener != null) {
                orderListener.refreshOrder(listener.order, listener.position);
            }
        }
    }

    // Filters repeated clicks on the same view before running the click body.
    private static final void interceptViewClick(OrderTransferClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect aspectInstance, ProceedingJoinPoint aroundJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object target = null;
        Object[] args = aroundJoinPoint.getArgs();
        if (args.length != 0) {
            target = args[0];
        }
        // The body runs when this view was not the last clicked target, when suppression is set,
        // or when isDebounced returns false.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onTransferClick(listener, view, aroundJoinPoint);
                // Set only after onTransferClick returns; an exception skips it.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reset after every run, including ones that threw.
            ViewEventAspect.setSuppressed(false);
        }
        // Saved on every call, so the next click compares against this view even if this click was
        // dropped.
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        // Passing v as the only argument makes it args[0] in interceptViewClick.
        interceptViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
