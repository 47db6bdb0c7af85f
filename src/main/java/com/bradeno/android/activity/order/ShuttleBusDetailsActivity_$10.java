/*
 * Opens the track record when the warning frame is tapped, by calling openTrack on the activity.
 * Each tap becomes a join point, and aroundClick checks it against the last clicked target and the
 * flags kept in ViewEventAspect. Only taps that pass reach invokeClick, which logs the tap and
 * then calls the activity.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusDetailsActivity_$10
    implements android.view.View.OnClickListener
{
    static {
        initStaticPart();
    }

    ShuttleBusDetailsActivity_$10(ShuttleBusDetailsActivity_ shuttleBusDetailsActivity_) {
        activity = shuttleBusDetailsActivity_;

    }
    private static void initStaticPart() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_$10.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$9", "android.view.View", "view", "", "void"), 216);
    }
    ///////// declare JoinPoint /////////
    private static JoinPoint.StaticPart clickStaticPart;
    private static final void invokeClick(ShuttleBusDetailsActivity_$10 listener, View view, JoinPoint joinPoint)
            throws Throwable {

        // Logged inside the gate, so a dropped repeat tap leaves no click record.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.activity.openTrack();
    }

    private static final void aroundClick(ShuttleBusDetailsActivity_$10 listener, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
        Log.e("ZRQ", "aroundViewClick");
        //获取被注入点的方法参数
        Object target;
        Object[] args = pjp.getArgs();
        if (args.length == 0)
            target = null;
        else
            target = args[0];

        //解决连续点击
        if ((target != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())        {
            try {
                invokeClick(listener, view, pjp);
                // Set only when openTrack returns normally. A thrown error is printed and
                // swallowed, and it leaves the last click time as it was.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared after every run, whether it succeeded or failed, so a set suppressed flag
            // lets through only the next tap that reaches this check.
            ViewEventAspect.setSuppressed(false);
        }
        // Updated even when the tap was dropped, so each comparison is made against the most
        // recent tap.
        ViewEventAspect.setLastClickTarget(target);
}


    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);

    }

    final ShuttleBusDetailsActivity_ activity;
}
