/*
 * Connects one view of OrderQuantity_ to gotoClick through an AspectJ join point, so
 * ViewEventAspect can log the click and filter taps that repeat on the same view. onClick builds
 * the join point. aroundClick decides from the aspect's last target, suppression flag and debounce
 * check whether performClick runs. performClick logs the click and then calls gotoClick.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReceiverPhoneClickListener implements View.OnClickListener {
    final OrderQuantity_ orderQuantity;

    ReceiverPhoneClickListener(OrderQuantity_ orderQuantity) {
        this.orderQuantity = orderQuantity;
    }
    private static void createJoinPointStaticPart() {
        Factory factory = new Factory("OrderQuantity_.java", ReceiverPhoneClickListener.class);
        // The declaring type is the name string given here, so the click is logged under that
        // name, not under ReceiverPhoneClickListener.
        CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity_$2", "android.view.View", "view", "", "void"), 161);
    }
    
    private static final void performClick(ReceiverPhoneClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.orderQuantity.gotoClick(view);
    }
    private static StaticPart CLICK_JOIN_POINT;
    static {
        // Class initialisation sets CLICK_JOIN_POINT before any listener instance can receive a
        // click.
        createJoinPointStaticPart();
    }
    private static final void aroundClick(ReceiverPhoneClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object[] args=proceedingJoinPoint.getArgs();
        // args[0] is the view that onClick passed to makeJP.
        Object target=args.length==0?null:args[0];//被点击的目标view
        // For example, tapping the same view twice with suppression off runs the second tap only
        // if isDebounced() returns false. Tapping a different view always runs.
        if (target!=viewEventAspect.getLastClickTarget()
                ||viewEventAspect.isSuppressed()
                ||!viewEventAspect.isDebounced()){
            try {
                performClick(listener, view, proceedingJoinPoint);
                // Skipped when gotoClick throws. The error is printed and the click ends quietly.
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        // Set for every tap, including dropped ones.
        viewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);

        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }

}
