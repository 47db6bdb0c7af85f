/*
 * Forwards taps on the activity's add-cost button to onAddCostClick, but only after a shared
 * debounce check in aroundClick lets them through. onClick builds a join point from the view,
 * aroundClick decides whether the tap runs, and invokeClick logs the click and then calls the
 * activity. The debounce state lives in static members of ViewEventAspect, so it is shared with
 * the other listeners.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusDetailsActivity_$1
        implements View.OnClickListener {

    final ShuttleBusDetailsActivity_ activity;

    static {
        initStaticPart();
    }

    ShuttleBusDetailsActivity_$1(ShuttleBusDetailsActivity_ activity) {
        this.activity = activity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_$1.class);
        // The field below has no initializer, so this value survives. Adding '= null' there would
        // wipe it, because static initializers run in text order after the static block.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$1", "android.view.View", "view", "", "void"), 136);
    }

    ///////// declare JoinPoint /////////
    private static JoinPoint.StaticPart clickStaticPart;

    private static final void invokeClick(ShuttleBusDetailsActivity_$1 listener, View view, JoinPoint proceedingJoinPoint) throws Throwable {

        ViewEventAspect.newInstance().logViewClick(proceedingJoinPoint);
        listener.activity.onAddCostClick();

    }

    private static final void aroundClick(ShuttleBusDetailsActivity_$1 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ZRQ", "aroundViewClick");
        //获取被注入点的方法参数
        Object target;
        Object[] args = proceedingJoinPoint.getArgs();
        // args[0] is the clicked view, so the check works per view: a tap on a different view
        // always runs.
        if (args.length == 0)
            target = null;
        else
            target = args[0];

        //解决连续点击
        if ((target != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            // Reached when the view differs from the last one, when suppression is on, or when
            // debouncing is off. Otherwise a repeat tap on the same view is dropped.
            try {
                invokeClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();

            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    public void onClick(View view) {

        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }


}
