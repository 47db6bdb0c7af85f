/*
 * Opens the shuttle bus order details screen for one order when its message is clicked. onClick
 * builds a join point from the static part prepared in the static block and passes it to
 * aroundClick. aroundClick reads the clicked view from the join point and compares it with the
 * last target held on ViewEventAspect. It runs handleClick only when the click is not a quick
 * repeat.
 */
package com.bradeno.android.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.ShuttleBusDetailsActivity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusDetailsClickListener2 implements View.OnClickListener{
    final MessageCenterAdapter2 adapter;
    /**
     * Captured when the listener is made, so a given instance always opens the same order.
     */
    final String orderNo;
    ShuttleBusDetailsClickListener2(MessageCenterAdapter2 adapter,String orderNo) {
        this.adapter = adapter;
        this.orderNo = orderNo;
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        Factory factory = new Factory("MessageCenterBaseApter.java", ShuttleBusDetailsClickListener2.class);
        joinPointStaticPart = factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig("1", "onClick",
                                "com.bradeno.android.baseAdapter.MessageCenterBaseApter$14",
                                "android.view.View", "v", "", "void"), 557);

    }

    @Override
    public void onClick(View v) { JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        {
            aroundClick(this, v, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
    private static final void handleClick(ShuttleBusDetailsClickListener2 shuttleBusDetailsClickListener2, View view, JoinPoint joinPoint) throws Throwable {ViewEventAspect.newInstance().logViewClick(joinPoint);
        // Uses the builder from ShuttleBusDetailsActivity_.intent to attach the order number and
        // start from the adapter's context. Unlike the other listeners, it leaves the adapter's
        // intent field untouched.
        ShuttleBusDetailsActivity_.intent(shuttleBusDetailsClickListener2.adapter.context)
                .orderNo(shuttleBusDetailsClickListener2.orderNo)
                .start();
    }
    private static final void aroundClick(ShuttleBusDetailsClickListener2 shuttleBusDetailsClickListener2, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint joinPoint1) {
        Log.e("QMW", "aroundViewClick");
        Object[] args = joinPoint1.getArgs();
        Object o;
        if (args.length == 0) {
            o = null;
        } else {
            o = args[0];
        }
        // Run the click unless it repeats the last target too quickly
        if (!(o == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced())) {
            // Reached when the view differs from the last target, when suppression is set, or when
            // isDebounced reports false. A throw from handleClick is printed, and suppression is
            // still cleared afterwards.
            try {
                handleClick(shuttleBusDetailsClickListener2, view, joinPoint1);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        // Set on every click, including blocked ones, so the next comparison always uses the most
        // recent view.
        ViewEventAspect.setLastClickTarget(o);
    }
}
