/*
 * Sends clicks on one view of OrderQuantity_ to its gotoClick method and wraps each click in an
 * AspectJ join point, so ViewEventAspect can log the click and drop repeated taps. onClick builds
 * the join point from the static part made at class load. aroundClick then checks the aspect's
 * last target, its suppression flag and its debounce test to decide whether performClick runs.
 * performClick logs the click first and then calls gotoClick.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class IncomeClickListener implements View.OnClickListener {
    final OrderQuantity_ orderQuantity;

    IncomeClickListener(OrderQuantity_ orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    private static void createJoinPointStaticPart() {
        Factory factory = new Factory("OrderQuantity_.java", IncomeClickListener.class);
        // The method signature carries the declaring type name written here as a string, not this
        // class's name, so the logged join point reports that name.
        CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.OrderQuantity_$1", "android.view.View", "view", "", "void"), 151);
    }

    private static final void performClick(IncomeClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.orderQuantity.gotoClick(view);
    }
    private static StaticPart CLICK_JOIN_POINT;
    static {
        // Runs when the class loads, so CLICK_JOIN_POINT is set before any onClick can build a
        // join point from it.
        createJoinPointStaticPart();
    }
    private static final void aroundClick(IncomeClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL","aroundViewClick");
        Object[] args=proceedingJoinPoint.getArgs();
        Object target=args.length==0?null:args[0];//被点击的目标view
        // A tap runs when its view differs from the last recorded target, when suppression is on,
        // or when isDebounced() returns false. A second tap on the same view, with suppression off
        // and isDebounced() true, is dropped.
        if (target!=viewEventAspect.getLastClickTarget()
                ||viewEventAspect.isSuppressed()
                ||!viewEventAspect.isDebounced()){
            try {
                performClick(listener, view, proceedingJoinPoint);
                // Set only if gotoClick returns normally. A throw skips this line and is printed,
                // so it never reaches the view system.
                viewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            viewEventAspect.setSuppressed(false);
        }
        // Recorded for dropped taps too, so the next tap is compared against this view.
        viewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }

}
