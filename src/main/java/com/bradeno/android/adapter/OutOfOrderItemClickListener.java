/*
 * Handles a tap on one order row: onClick wraps the tapped view in an AspectJ join point,
 * interceptClick filters repeated taps through ViewEventAspect's shared click state, and
 * openOrderDetail logs the click and opens OutOfOrderQuantityFull for the order the listener was
 * created with.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.rpc.response.ehuodiapi.OrderBrief;
import com.bradeno.android.activity.outofservicetrain.OutOfOrderQuantityFull;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OutOfOrderItemClickListener implements View.OnClickListener {
    final OutOfOrderListAdapter outer;
    final OrderBrief order;

    OutOfOrderItemClickListener(OutOfOrderListAdapter outer, OrderBrief order) {
        this.outer = outer;
        this.order = order;
    }

    private static JoinPoint.StaticPart tracePointcut = null;

    static {
        initTrace();
    }

    private static void initTrace() {
        Factory factory = new Factory("OutOfOrderListAdapter.java", OutOfOrderItemClickListener.class);
        tracePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.OutOfOrderListAdapter$1", "android.view.View", "view", "", "void"), 185);
    }

    @Override
    public void onClick(View view) {
        // The tapped view becomes the join point's single argument, which interceptClick reads
        // back as the click target.
        JoinPoint joinPoint = Factory.makeJP(tracePointcut, this, this, view);
        interceptClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void openOrderDetail(OutOfOrderItemClickListener outOfOrderItemClickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        //跳转
        Intent myorder = new Intent(outOfOrderItemClickListener.outer.host.getActivity(), OutOfOrderQuantityFull.class);
        myorder.putExtra("flag", "1");
        // A level of 立即 sends isyuyue false; any other level, null included, sends true.
        if ("立即".equals(outOfOrderItemClickListener.order.getLevel())) {
            myorder.putExtra("isyuyue", false);
        } else {
            myorder.putExtra("isyuyue", true);
        }
        //订单Id
        myorder.putExtra("outoforderid", outOfOrderItemClickListener.order.getGoodsSourceNumber());
        // Started through host so the result for request code 1 goes back to the host.
        outOfOrderItemClickListener.outer.host.startActivityForResult(myorder, 1);
    }

    private static final void interceptClick(OutOfOrderItemClickListener outOfOrderItemClickListener, View view, JoinPoint joinPoint,
                                             ViewEventAspect viewEventAspect, ProceedingJoinPoint joinPoin) {
        Log.e("LXL","aroundViewClick");
        // Uses the first argument, the tapped view, as the click target; with no arguments the
        // target is null.
        Object tagObj = joinPoin.getArgs().length < 1 ? null : joinPoin.getArgs()[0];
        //重复点击过滤
        if(tagObj != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !
                ViewEventAspect.isDebounced()) {

            // Runs only when the view differs from the last recorded target, when isSuppressed()
            // is true, or when isDebounced() is false; otherwise the tap is dropped.
            try{
                openOrderDetail(outOfOrderItemClickListener, view, joinPoin);
                // Set only after navigation returns without throwing; a failure is printed and
                // leaves the time unchanged.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Recorded whether or not the tap ran, so the next tap is compared against this view.
        ViewEventAspect.setLastClickTarget(tagObj);
    }
}
