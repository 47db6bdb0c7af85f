/*
 * Opens the order screen for one message code when its row is tapped, using a builder from
 * OrderQuantity_ started from the adapter's context. onClick wraps the tapped view in an AspectJ
 * join point. aroundViewClick then applies ViewEventAspect's shared repeat-tap filter.
 * performOnClick logs the click and starts the screen.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.OrderQuantity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderDetailClickListener implements View.OnClickListener {
    static {
        initJoinPoint();
    }

    private static JoinPoint.StaticPart ORDER_DETAIL_POINTCUT;

    /**
     * The message code from the adapter, passed unchanged to the builder's code call on each
     * accepted tap.
     */
    final String value;
    final MessageCenterAdapter2 adapter;

    OrderDetailClickListener(MessageCenterAdapter2 adapter, String value) {
        this.value = value;
        this.adapter = adapter;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", OrderDetailClickListener.class);
        ORDER_DETAIL_POINTCUT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$1", "android.view.View", "v", "", "void"), 324);
    }

    private static final void performOnClick(OrderDetailClickListener clickListener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        OrderQuantity_.intent(clickListener.adapter.context).code(clickListener.value).start();
    }
    private static final void aroundViewClick(OrderDetailClickListener clickListener, View view, JoinPoint joinPoint,
                                              ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object viewTaget;
        if (args.length == 0) {
            viewTaget = null;
        } else {
            viewTaget = args[0];
        }
        // 同一目标的快速重复点击被过滤
        if (viewTaget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isFilterDisabled()
                || !ViewEventAspect.isFastClick()) {
            // Proceeds when the tapped view differs from the previous target, when filtering is
            // off, or when ViewEventAspect does not report a fast click, so a quick second tap on
            // the same row opens nothing. lastClickTime changes only when starting the screen does
            // not throw.
            try {
                performOnClick(clickListener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Set even for dropped taps, so each tap is judged against the one just before it.
        ViewEventAspect.setLastClickTarget(viewTaget);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ORDER_DETAIL_POINTCUT, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
