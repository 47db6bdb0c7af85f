/*
 * Opens the shuttle bus details screen for one trade when its message center item is clicked,
 * subject to a repeat-click filter held in static state on ViewEventAspect. The trade key is fixed
 * at construction, and onClick turns each click into an AspectJ join point. aroundViewClick
 * applies the filter, and performOnClick logs the click and starts the screen with the key.
 */
package com.bradeno.android.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.analytics.ViewEventAspect;
import com.bradeno.android.activity.order.ShuttleBusDetailsActivity_;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShuttleBusDetailsClickListener implements View.OnClickListener {

    final MessageCenterAdapter2 adapter;
    /**
     * Sent as the "tradeKey" extra on every click from this listener; a null key is passed along
     * unchanged.
     */
    final String tradeKey;

    ShuttleBusDetailsClickListener(MessageCenterAdapter2 adapter, String tradeKey) {
        this.adapter = adapter;
        this.tradeKey = tradeKey;
    }
    static {
        initJoinPoint();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoint() {
        Factory factory = new Factory("MessageCenterBaseApter.java", ShuttleBusDetailsClickListener.class);
        joinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.bradeno.android.baseAdapter.MessageCenterBaseApter$3", "android.view.View", "v", "", "void"), 352);
    }

    private static final void performOnClick(ShuttleBusDetailsClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        listener.adapter.intent=new Intent(listener.adapter.context, ShuttleBusDetailsActivity_.class);
        listener.adapter.intent.putExtra("tradeKey",listener.tradeKey);
        listener.adapter.context.startActivity(listener.adapter.intent);
    }

    // Runs the click unless it repeats the last target while click filtering is active.
    private static final void aroundViewClick(ShuttleBusDetailsClickListener listener, View view, JoinPoint joinPoint, ViewEventAspect staticPart, ProceedingJoinPoint proceedingJoinPoint) {
        // Logs at error level on each click, before the filter runs, so skipped clicks are logged
        // too.
        Log.e("XYZ","aroundViewClick");
        Object instance = (proceedingJoinPoint.getArgs()).length == 0 ? null : (proceedingJoinPoint.getArgs())[0];
        if ((instance != ViewEventAspect.getLastClickTarget()) || ViewEventAspect.isSuppressed() || (!ViewEventAspect.isDebounced())) {
            try {
                performOnClick(listener, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A failed launch still clears the flag, because this call sits outside the try block.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(instance);
    }

    @Override
    public void onClick(View view) {
        // Each click gets a fresh join point, but the static part is shared by all instances of
        // this class.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), ((ProceedingJoinPoint)joinPoint));
    }
 }
