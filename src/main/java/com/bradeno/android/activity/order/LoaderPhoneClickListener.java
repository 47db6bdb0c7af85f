/*
 * Attaches one view of OrderQuantity_ to gotoClick through a join point that ViewEventAspect logs
 * and uses to filter repeated taps. onClick wraps the clicked view into a join point. aroundClick
 * compares that view with the aspect's last target and checks the suppression and debounce state.
 * performClick logs the click and then forwards it.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoaderPhoneClickListener implements View.OnClickListener {
    final OrderQuantity_ orderQuantity;

    LoaderPhoneClickListener(OrderQuantity_ orderQuantity) {
        this.orderQuantity = orderQuantity;
    }
    private static void createJoinPointStaticPart() {
        Factory factory = new Factory("OrderQuantity_.java", LoaderPhoneClickListener.class);
        // The declaring type in this signature is the string given here, so the logged click
        // reports that name rather than LoaderPhoneClickListener.
        CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity_$3", "android.view.View", "view", "", "void"), 171);
    }
    
    private static final void performClick(LoaderPhoneClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.orderQuantity.gotoClick(view);
    }
    private static StaticPart CLICK_JOIN_POINT;
    static {
        createJoinPointStaticPart();
    }
    private static final void aroundClick(LoaderPhoneClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object[] args=proceedingJoinPoint.getArgs();
        // onClick passes exactly one argument to makeJP, so args[0] is the clicked view. The null
        // branch applies only to a join point built without arguments.
        Object target=args.length==0?null:args[0];//被点击的目标view
        if (target!=viewEventAspect.getLastClickTarget()
                ||viewEventAspect.isSuppressed()
                ||!viewEventAspect.isDebounced()){
            try {
                performClick(listener, view, proceedingJoinPoint);
                // Left unchanged when gotoClick throws, because the catch below swallows the error
                // after printing it.
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Suppression is cleared after any attempted click, whether it succeeded or failed, so
            // one suppressed state lets only one repeated tap through.
            viewEventAspect.setSuppressed(false);
        }
        // Runs whether or not the click was dropped.
        viewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);

        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }

}
