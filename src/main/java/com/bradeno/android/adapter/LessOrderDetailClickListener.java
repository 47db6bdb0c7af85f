/*
 * Opens the order detail screen for one order when its message center item is clicked, unless a
 * shared repeat-click filter drops the click. The order id is fixed when the listener is built,
 * and onClick turns the click into an AspectJ join point. aroundViewClick applies the filter kept
 * in ViewEventAspect, and performOnClick logs the click and launches the screen with the id.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.LessOrderDetailActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LessOrderDetailClickListener implements View.OnClickListener {

    final MessageCenterAdapter2 adapter;
    /**
     * Captured at construction, so every click on this listener opens the same order; a null id is
     * put into the extra as is.
     */
    final String orderId;

    LessOrderDetailClickListener(MessageCenterAdapter2 adapter, String orderId) {
        this.adapter = adapter;
        this.orderId = orderId;
    }

    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", LessOrderDetailClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$2", "android.view.View", "v", "", "void"), 337);
    }

    private static final void performOnClick(LessOrderDetailClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent = new Intent(listener.adapter.context,LessOrderDetailActivity.class);
        // Added after the intent is stored on the adapter and before startActivity, so the started
        // screen receives the id.
        listener.adapter.intent.putExtra("ORDERID",listener.orderId);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(LessOrderDetailClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ","aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        // The view becomes the join point's argument, which aroundViewClick reads back as the
        // click target.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
}
