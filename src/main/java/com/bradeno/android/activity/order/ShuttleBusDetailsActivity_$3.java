/*
 * Routes taps on the income row to onCostDetailClick on the activity. The static part built at
 * class load describes onClick and is shared by every join point. onClick wraps the view in a join
 * point, aroundClick compares it with the last clicked target and the ViewEventAspect flags, and
 * invokeClick logs the tap before calling the activity.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusDetailsActivity_$3
    implements View.OnClickListener
{
    static {
        // Runs at class load, before any onClick can build a join point from clickStaticPart.
        initStaticPart();
    }

    ShuttleBusDetailsActivity_$3(ShuttleBusDetailsActivity_ shuttleBusDetailsActivity_) {
        activity = shuttleBusDetailsActivity_;
    }
    private static void initStaticPart() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_$3.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$2", "android.view.View", "view", "", "void"), 146);
    }
    ///////// declare JoinPoint /////////
    private static JoinPoint.StaticPart clickStaticPart;
    private static final void invokeClick(ShuttleBusDetailsActivity_$3 listener, View view, JoinPoint joinPoint)
            throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onCostDetailClick();
    }

    private static final void aroundClick(ShuttleBusDetailsActivity_$3 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ZRQ", "aroundViewClick");
        //获取被注入点的方法参数
        Object target;
        // With an empty argument list the target is null, and that null is compared and recorded
        // like any view.
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0)
            target = null;
        else
            target = args[0];

        //解决连续点击
        if ((target != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())        {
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
        // Both the this slot and the target slot of the join point hold the listener, and the view
        // is its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);


    }

    final ShuttleBusDetailsActivity_ activity;
}
