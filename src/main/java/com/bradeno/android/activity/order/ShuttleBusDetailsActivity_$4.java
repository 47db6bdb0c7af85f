/*
 * Calls onDriverIncomeClick on the activity when the driver add-cost text is tapped, unless the
 * debounce check in aroundClick drops the tap. The check, the logging in invokeClick and the
 * timestamp update follow the same path as in the other click listeners. They also share static
 * state in ViewEventAspect, so a tap on any other view changes which target counts as a repeat.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusDetailsActivity_$4
    implements View.OnClickListener
{
    static {
        initStaticPart();
    }

    ShuttleBusDetailsActivity_$4(ShuttleBusDetailsActivity_ shuttleBusDetailsActivity_) {
        activity = shuttleBusDetailsActivity_;

    }

    private static void initStaticPart() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_$4.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$3", "android.view.View", "view", "", "void"), 156);
    }
    ///////// declare JoinPoint /////////
    private static JoinPoint.StaticPart clickStaticPart;
    private static final void invokeClick(ShuttleBusDetailsActivity_$4 listener, View view, JoinPoint joinPoint)
            throws Throwable {

        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.onDriverIncomeClick();
    }

    private static final void aroundClick(ShuttleBusDetailsActivity_$4 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ZRQ", "aroundViewClick");
        //获取被注入点的方法参数
        Object target;
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0)
            target = null;
        else
            target = args[0];

        //解决连续点击
        if ((target != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())
        {
            try {
                invokeClick(listener, view, proceedingJoinPoint);
                // Example: a tap on A runs and records the time. A second tap on A with debouncing
                // on is dropped, while a tap on B runs and makes B the last target.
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
        // A new ViewEventAspect instance is passed for each click. The debounce state it checks is
        // static, so it survives between clicks.
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
    }

    final ShuttleBusDetailsActivity_ activity;
}
