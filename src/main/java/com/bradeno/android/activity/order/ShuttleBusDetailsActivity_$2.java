/*
 * Shows the tapped photo of the activity's picture grid by passing the item position to
 * showPicture. onItemClick packs parent, view, position and id into a join point, logs the item
 * click, and then hands off to aroundItemClick. aroundItemClick applies the same debounce check as
 * the click listeners, using state shared in ViewEventAspect.
 */
package com.bradeno.android.activity.order;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.analytics.ViewEventAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusDetailsActivity_$2
    implements AdapterView.OnItemClickListener
{
    static {
        initStaticPart();
    }

    ShuttleBusDetailsActivity_$2(ShuttleBusDetailsActivity_ shuttleBusDetailsActivity_) {
        activity = shuttleBusDetailsActivity_;

    }
    private static void initStaticPart() {
        Factory factory = new Factory("ShuttleBusDetailsActivity_.java", ShuttleBusDetailsActivity_$2.class);
        itemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bradeno.android.activity.order.ShuttleBusDetailsActivity_$10", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 226);

    }

    private static final void invokeItemClick(ShuttleBusDetailsActivity_$2 listener, AdapterView adapterView, View view, int position, long id, JoinPoint joinPoint) {
        // There is no logging here, because onItemClick already logged the item click before the
        // check.
        listener.activity.showPicture(position);
    }
///////// declare JoinPoint /////////
    private static JoinPoint.StaticPart itemClickStaticPart;

    private static final void aroundItemClick(ShuttleBusDetailsActivity_$2 listener, AdapterView adapterView, View view, int position, long id, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint pjp) {
        Log.e("ZRQ", "aroundViewItemClick");
        //获取被注入点的方法参数
        Object target;
        Object[] args = pjp.getArgs();
        // args[0] is the grid itself, not the cell, so taps on two different photos count as the
        // same target. With debouncing on and suppression off, the second tap is dropped.
        if (args.length == 0)
            target = null;
        else
            target = args[0];

        //解决连续点击
        if ((target != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced())        {
            try {
                invokeItemClick(listener, adapterView, view, position, id, pjp);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();

            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position and id are boxed with Conversions because the join point keeps its
            // arguments as objects.
            JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object [] {parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            // Logged before aroundItemClick, so item clicks that the check drops are still
            // recorded.
            ViewEventAspect.newInstance().logItemClick(joinPoint);
            aroundItemClick(this, parent, view, position, id, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint)joinPoint);
        } catch (Throwable throwable) {
            // The catch only passes the throwable to rethrow, which lets any Throwable leave
            // onItemClick without being declared.
            throw rethrow(throwable);
        }

    }

    // Rethrows the given throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final ShuttleBusDetailsActivity_ activity;
}
